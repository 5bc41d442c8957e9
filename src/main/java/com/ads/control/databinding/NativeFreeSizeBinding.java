/*
 * Gives typed access to the layout_native_free_size layout: a LinearLayout root and one
 * FrameLayout placeholder with id fl_adplaceholder. inflate builds the tree and hands it to bind.
 * bind searches that single id and throws naming it if it is absent, then casts the root. Fields
 * are final and set once by the private constructor.
 */
package com.ads.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ads.control.R;

public final class NativeFreeSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adPlaceholder;

  private NativeFreeSizeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adPlaceholder) {
    this.rootView = rootView;
    this.adPlaceholder = adPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeFreeSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeFreeSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind always gets the inflated root; a true flag with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_native_free_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeFreeSizeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.fl_adplaceholder;
      FrameLayout adPlaceholder = rootView.findViewById(id);
      if (adPlaceholder == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the placeholder
      // has been found.
      return new NativeFreeSizeBinding((LinearLayout) rootView, adPlaceholder);
    }
    // Only one id is searched, so this message always names fl_adplaceholder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
