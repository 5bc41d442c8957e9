/*
 * Gives typed access to the views of the layout_inline_banner_control layout: a banner container,
 * a shimmer frame and the RelativeLayout root. bind searches the same two ids as the non-inline
 * banner binding, so both layouts must define banner_container and fl_shimemr. inflate always ends
 * in bind, which fails at the first id not found, and all fields are final and set once.
 */
package com.ads.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ads.control.R;

public final class InlineBannerControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FrameLayout flShimmer;

  private InlineBannerControlBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout content,
      @NonNull FrameLayout flShimmer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.content = content;
    this.flShimmer = flShimmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineBannerControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineBannerControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; a true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_inline_banner_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineBannerControlBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // banner_container is searched before fl_shimemr; if both are absent, the message names
      // banner_container.
      id = R.id.banner_container;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.fl_shimemr;
      FrameLayout flShimmer = rootView.findViewById(id);
      if (flShimmer == null) {
        break missingId;
      }

      // content is the root itself rather than a searched child, so content and getRoot() return
      // the same object.
      RelativeLayout content = (RelativeLayout) rootView;

      return new InlineBannerControlBinding((RelativeLayout) rootView, bannerContainer, content,
          flShimmer);
    }
    // Reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
