/*
 * Gives typed access to the load_fb_inline_banner layout: a ShimmerFrameLayout root, a
 * LinearLayout and a TextView. inflate builds the tree and hands it to bind. bind searches two ids
 * and casts the root between those two searches, throwing on the first id it cannot find. Fields
 * are final and set once by the private constructor.
 */
package com.ads.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ads.control.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LoadFbInlineBannerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Bound to the view with id line1, not an id named line.
   */
  @NonNull
  public final LinearLayout line;

  /**
   * Holds the same object as rootView; bind reuses the root rather than searching for it.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerRoot;

  @NonNull
  public final TextView textView;

  private LoadFbInlineBannerBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull LinearLayout line, @NonNull ShimmerFrameLayout shimmerRoot,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.line = line;
    this.shimmerRoot = shimmerRoot;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadFbInlineBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadFbInlineBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attaching is done below, and a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.load_fb_inline_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadFbInlineBannerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // line1 is searched first, so if both it and textView are absent the message names line1.
      id = R.id.line1;
      LinearLayout line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root of the wrong type throws
      // ClassCastException before textView is searched.
      ShimmerFrameLayout shimmerRoot = (ShimmerFrameLayout) rootView;

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new LoadFbInlineBannerBinding((ShimmerFrameLayout) rootView, line, shimmerRoot, textView);
    }
    // Reached only through a break; id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
