/*
 * Binds the custom_native_admob_small layout, whose root is a NativeAdView, to typed references
 * for a compact native ad's icon, texts, call-to-action button and the layout that holds the
 * texts. inflate creates the tree and hands its root to bind, which looks up each child id in turn
 * and throws on the first missing one, so every field of a returned binding is non-null.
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
import com.google.android.gms.ads.nativead.NativeAdView;

public final class CustomNativeAdmobSmallBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final LinearLayout textContainer;

  private CustomNativeAdmobSmallBinding(@NonNull NativeAdView rootView,
      @NonNull ImageView adAppIcon, @NonNull TextView adBody, @NonNull Button adCallToAction,
      @NonNull TextView adHeadline, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNativeAdmobSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomNativeAdmobSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached first so that bind always receives the layout root; when attachToParent is
    // true the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.custom_native_admob_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNativeAdmobSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // No MediaView is looked up in this layout, unlike the free-size binding, so bind checks only
    // five child ids.
    missingId: {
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

      // The text container is found under the id linearLayout2; renaming that id in the layout
      // makes bind throw.
      id = R.id.linearLayout2;
      LinearLayout textContainer = rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      return new CustomNativeAdmobSmallBinding((NativeAdView) rootView, adAppIcon, adBody,
          adCallToAction, adHeadline, textContainer);
    }
    // If all views except the one with id linearLayout2 resolve, the message ends with that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
