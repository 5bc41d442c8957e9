/*
 * Binds the load_native_fan layout, whose root is a ShimmerFrameLayout, to typed references for an
 * ad-choices container, icon, sponsored label and title. inflate produces the tree and passes the
 * root to bind, which checks four child ids in order and throws naming the first one absent. The
 * shimmer container is not a separate child: it is the root itself, so getRoot() and
 * shimmerContainer return the same view.
 */
package com.ads.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ads.control.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LoadNativeFanBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final LinearLayout adChoicesContainer;

  @NonNull
  public final ImageView nativeAdIcon;

  @NonNull
  public final TextView nativeAdSponsoredLabel;

  @NonNull
  public final TextView nativeAdTitle;

  /**
   * The same object as rootView; bind assigns both from the one root view.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  private LoadNativeFanBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull LinearLayout adChoicesContainer, @NonNull ImageView nativeAdIcon,
      @NonNull TextView nativeAdSponsoredLabel, @NonNull TextView nativeAdTitle,
      @NonNull ShimmerFrameLayout shimmerContainer) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.nativeAdIcon = nativeAdIcon;
    this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
    this.nativeAdTitle = nativeAdTitle;
    this.shimmerContainer = shimmerContainer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadNativeFanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadNativeFanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand only when attachToParent is true, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.load_native_fan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadNativeFanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ad_choices_container_load;
      LinearLayout adChoicesContainer = rootView.findViewById(id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_icon_load;
      ImageView nativeAdIcon = rootView.findViewById(id);
      // If no view with id native_ad_icon_load exists, id still holds that value at the break, so
      // the label and title lookups never run.
      if (nativeAdIcon == null) {
        break missingId;
      }

      id = R.id.native_ad_sponsored_label_load;
      TextView nativeAdSponsoredLabel = rootView.findViewById(id);
      if (nativeAdSponsoredLabel == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = rootView.findViewById(id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      // The shimmer container is cast, not looked up, so it takes no part in the missing-id check;
      // a root that is not a ShimmerFrameLayout throws ClassCastException here instead.
      ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) rootView;

      return new LoadNativeFanBinding((ShimmerFrameLayout) rootView, adChoicesContainer,
          nativeAdIcon, nativeAdSponsoredLabel, nativeAdTitle, shimmerContainer);
    }
    // Only a missing child reaches this line; its full resource name completes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
