/*
 * Binds the custom_native_admob_free_size layout, whose root is a NativeAdView, to typed
 * references for a native ad's text views, app icon, media view, call-to-action button and info
 * layout. inflate builds the tree and passes the root to bind. bind resolves each child id in a
 * fixed order and throws on the first one missing, so it never returns a binding with a null
 * field. Callers reach the NativeAdView itself only through getRoot().
 */
package com.ads.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ads.control.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class CustomNativeAdmobFreeSizeBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final LinearLayout adInfoLayout;

  @NonNull
  public final TextView attributionText;

  private CustomNativeAdmobFreeSizeBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adAdvertiser, @NonNull ImageView adAppIcon, @NonNull TextView adBody,
      @NonNull Button adCallToAction, @NonNull TextView adHeadline, @NonNull MediaView adMedia,
      @NonNull LinearLayout adInfoLayout, @NonNull TextView attributionText) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adInfoLayout = adInfoLayout;
    this.attributionText = attributionText;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNativeAdmobFreeSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNativeAdmobFreeSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added to parent by hand only when
    // attachToParent is true; passing true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.custom_native_admob_free_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNativeAdmobFreeSizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With the first five views present and the MediaView absent, id still holds R.id.ad_media
    // when the block is left, and the three later lookups are skipped.
    missingId: {
      id = R.id.ad_advertiser;
      TextView adAdvertiser = rootView.findViewById(id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_app_icon;
      ImageView adAppIcon = rootView.findViewById(id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = rootView.findViewById(id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = rootView.findViewById(id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = rootView.findViewById(id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      // Field names differ from ids here: this LinearLayout is stored as adInfoLayout and the
      // TextView with id textView3 as attributionText, so renaming either id in the layout makes
      // bind throw.
      id = R.id.linearLayout3;
      LinearLayout adInfoLayout = rootView.findViewById(id);
      if (adInfoLayout == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView attributionText = rootView.findViewById(id);
      if (attributionText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NativeAdView; any other root type throws
      // ClassCastException here, only after all eight lookups have succeeded.
      return new CustomNativeAdmobFreeSizeBinding((NativeAdView) rootView, adAdvertiser, adAppIcon,
          adBody, adCallToAction, adHeadline, adMedia, adInfoLayout, attributionText);
    }
    // Callers see a NullPointerException whose message ends with the failing view's full resource
    // name, never a binding with a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
