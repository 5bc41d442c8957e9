/*
 * Gives typed access to the views of the layout_banner_control layout, so callers reach the banner
 * container, the shimmer frame and the root through fields instead of id lookups. Both inflate
 * overloads end in bind, which resolves each child by id and fails at the first id it cannot find.
 * Every field is final and set once by the private constructor, so instances come only from bind
 * and belong to one inflated tree.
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

public final class BannerControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FrameLayout flShimmer;

  private BannerControlBinding(@NonNull RelativeLayout rootView,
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
  public static BannerControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; attaching is done
    // below, and passing true with a null parent throws when addView is reached.
    View root = inflater.inflate(R.layout.layout_banner_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerControlBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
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

      // content is not a searched child: it is the root itself, so content and getRoot() return
      // the same RelativeLayout.
      RelativeLayout content = (RelativeLayout) rootView;

      return new BannerControlBinding((RelativeLayout) rootView, bannerContainer, content,
          flShimmer);
    }
    // Reached only through a break, so id still holds the id that was not found; getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
