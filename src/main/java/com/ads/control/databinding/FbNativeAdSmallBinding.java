/*
 * Gives typed access to the six child views of the fb_native_ad_small layout, whose root is a
 * com.facebook.ads NativeAdLayout. These are one MediaView icon, three text views, a
 * call-to-action button and a RelativeLayout ad choices container. inflate builds the tree and
 * passes the root to bind, which resolves the ids in a fixed order and throws naming the first one
 * missing. Fields are final and set once by the private constructor, so bind is the only way to
 * obtain an instance.
 */
package com.ads.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ads.control.R;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

public final class FbNativeAdSmallBinding implements ViewBinding {
  @NonNull
  private final NativeAdLayout rootView;

  /**
   * Typed as RelativeLayout, so the view with id ad_choices_container in this layout must be a
   * RelativeLayout or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout adChoicesContainer;

  @NonNull
  public final Button nativeAdCallToAction;

  @NonNull
  public final TextView nativeAdSocialContext;

  @NonNull
  public final TextView nativeAdSponsoredLabel;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final MediaView nativeIconView;

  private FbNativeAdSmallBinding(@NonNull NativeAdLayout rootView,
      @NonNull RelativeLayout adChoicesContainer, @NonNull Button nativeAdCallToAction,
      @NonNull TextView nativeAdSocialContext, @NonNull TextView nativeAdSponsoredLabel,
      @NonNull TextView nativeAdTitle, @NonNull MediaView nativeIconView) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.nativeAdCallToAction = nativeAdCallToAction;
    this.nativeAdSocialContext = nativeAdSocialContext;
    this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeIconView = nativeIconView;
  }

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FbNativeAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FbNativeAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that bind always gets the inflated root, not the
    // parent.
    View root = inflater.inflate(R.layout.fb_native_ad_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbNativeAdSmallBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the error only: with native_ad_title and native_icon_view both absent,
      // the message names native_ad_title.
      id = R.id.ad_choices_container;
      RelativeLayout adChoicesContainer = rootView.findViewById(id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_call_to_action;
      Button nativeAdCallToAction = rootView.findViewById(id);
      if (nativeAdCallToAction == null) {
        break missingId;
      }

      id = R.id.native_ad_social_context;
      TextView nativeAdSocialContext = rootView.findViewById(id);
      if (nativeAdSocialContext == null) {
        break missingId;
      }

      id = R.id.native_ad_sponsored_label;
      TextView nativeAdSponsoredLabel = rootView.findViewById(id);
      if (nativeAdSponsoredLabel == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = rootView.findViewById(id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      // The icon is looked up under native_icon_view; the id native_ad_icon is not searched here.
      id = R.id.native_icon_view;
      MediaView nativeIconView = rootView.findViewById(id);
      if (nativeIconView == null) {
        break missingId;
      }

      // The root is cast to NativeAdLayout only after all six children are found, so a wrong root
      // type throws ClassCastException here.
      return new FbNativeAdSmallBinding((NativeAdLayout) rootView, adChoicesContainer,
          nativeAdCallToAction, nativeAdSocialContext, nativeAdSponsoredLabel, nativeAdTitle,
          nativeIconView);
    }
    // Reached only through a break; id still holds the id of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
