/*
 * Binds the views of the custom_native_max_small layout to typed fields, using the same
 * inflate-then-bind path as the medium native layout. bind finds six children by id, the app icon,
 * body, call-to-action button, headline, options container and content layout, and passes them
 * with the FrameLayout root to the private constructor. This layout has no advertiser field and no
 * textView3 field. A missing view ends binding with an exception and no binding object is created.
 */
package com.ads.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ads.control.R;

public final class CustomNativeMaxSmallBinding implements ViewBinding {
  /**
   * The FrameLayout root handed back by getRoot. It is never null because bind casts the view it
   * was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final FrameLayout adOptionsView;

  /**
   * Holds the view with id R.id.linearLayout2, which does not share this field's name.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private CustomNativeMaxSmallBinding(@NonNull FrameLayout rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull Button adCallToAction, @NonNull TextView adHeadline,
      @NonNull FrameLayout adOptionsView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adOptionsView = adOptionsView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNativeMaxSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNativeMaxSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout's own top view and not the
    // parent. The parent, when present, only provides layout params.
    View root = inflater.inflate(R.layout.custom_native_max_small, parent, false);
    // Attaching is done here by hand instead of by the inflater. With attachToParent true the
    // parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNativeMaxSmallBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, so breaking out leaves id set to the first view
    // that was not found. For example, if ad_app_icon exists but ad_body does not, id holds
    // R.id.ad_body when the error is built.
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = (ImageView) rootView.findViewById(id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = (TextView) rootView.findViewById(id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = (Button) rootView.findViewById(id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = (TextView) rootView.findViewById(id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_options_view;
      FrameLayout adOptionsView = (FrameLayout) rootView.findViewById(id);
      if (adOptionsView == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // All six views were found here. The cast requires the bound root to be a FrameLayout.
      return new CustomNativeMaxSmallBinding((FrameLayout) rootView, adAppIcon, adBody,
          adCallToAction, adHeadline, adOptionsView, contentLayout);
    }
    // Resolves the id to its resource name for a readable exception message. An id unknown to the
    // resources would make this lookup throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
