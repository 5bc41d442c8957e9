/*
 * Binds the loading_native_free_size layout, whose root is a ShimmerFrameLayout, to typed
 * references for its rows, icon, label, title, button and image. inflate builds the tree and hands
 * the root to bind, which resolves eight child ids in a fixed order and throws with the name of
 * the first one absent; on success it also stores the root itself as shimmerContainer. Several
 * fields are named differently from their ids, so only bind records which id each field comes
 * from.
 */
package com.ads.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ads.control.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class LoadingNativeFreeSizeBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button actionButton;

  /**
   * Typed as plain View, so bind accepts any view class under imageView2, and callers get no
   * ImageView methods on it.
   */
  @NonNull
  public final View placeholderImage;

  @NonNull
  public final ImageView nativeAdIcon;

  @NonNull
  public final TextView nativeAdSponsoredLabel;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final RelativeLayout secondRow;

  /**
   * The same instance as the private rootView.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  private LoadingNativeFreeSizeBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull LinearLayout container, @NonNull Button actionButton,
      @NonNull View placeholderImage, @NonNull ImageView nativeAdIcon,
      @NonNull TextView nativeAdSponsoredLabel, @NonNull TextView nativeAdTitle,
      @NonNull RelativeLayout firstRow, @NonNull RelativeLayout secondRow,
      @NonNull ShimmerFrameLayout shimmerContainer) {
    this.rootView = rootView;
    this.container = container;
    this.actionButton = actionButton;
    this.placeholderImage = placeholderImage;
    this.nativeAdIcon = nativeAdIcon;
    this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
    this.nativeAdTitle = nativeAdTitle;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.shimmerContainer = shimmerContainer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingNativeFreeSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingNativeFreeSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; with attachToParent true the root is added to parent by
    // hand, which must then be non-null.
    View root = inflater.inflate(R.layout.loading_native_free_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingNativeFreeSizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ad_choices_container_load;
      // The LinearLayout with id ad_choices_container_load is stored as container, not
      // adChoicesContainer as in the other loading bindings.
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // Field and id differ from here on: button2 becomes actionButton, imageView2
      // placeholderImage, relativeLayout firstRow and relativeLayout2 secondRow.
      id = R.id.button2;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.imageView2;
      View placeholderImage = rootView.findViewById(id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.native_ad_icon_load;
      ImageView nativeAdIcon = rootView.findViewById(id);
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

      // With the first six views found but relativeLayout missing, the break leaves id at
      // R.id.relativeLayout, and relativeLayout2 is never looked up.
      id = R.id.relativeLayout;
      RelativeLayout firstRow = rootView.findViewById(id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout secondRow = rootView.findViewById(id);
      if (secondRow == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it takes no part in the missing-id check; a root that
      // is not a ShimmerFrameLayout throws ClassCastException here.
      ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) rootView;

      return new LoadingNativeFreeSizeBinding((ShimmerFrameLayout) rootView, container,
          actionButton, placeholderImage, nativeAdIcon, nativeAdSponsoredLabel, nativeAdTitle,
          firstRow, secondRow, shimmerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
