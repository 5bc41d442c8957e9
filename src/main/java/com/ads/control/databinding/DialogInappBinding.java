/*
 * Binds the dialog_inapp layout, a dialog with a close icon, old and new price texts, a purchase
 * text and a divider view, under a NestedScrollView root. The inflate overloads produce the root
 * and delegate to bind. bind looks up five views by id and fails on the first one missing. The
 * resulting object holds those views in final fields for the dialog code to fill and wire up.
 */
package com.ads.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ads.control.R;

public final class DialogInappBinding implements ViewBinding {
  /**
   * The scrolling root returned by getRoot. bind casts the given view to NestedScrollView, so
   * other root types fail there.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPucharse;

  /**
   * Kept as a plain View with no cast, so any view type under R.id.view_split is accepted.
   */
  @NonNull
  public final View viewSplit;

  private DialogInappBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvOldPrice, @NonNull TextView tvPrice, @NonNull TextView tvPucharse,
      @NonNull View viewSplit) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvOldPrice = tvOldPrice;
    this.tvPrice = tvPrice;
    this.tvPucharse = tvPucharse;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInappBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned View is the layout root, which bind
    // expects to be the NestedScrollView.
    View root = inflater.inflate(R.layout.dialog_inapp, parent, false);
    // Manual attachment. attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInappBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order from iv_close to view_split. id always holds the id being
    // looked up, so the break carries out the first id that found nothing.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = (TextView) rootView.findViewById(id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_pucharse;
      TextView tvPucharse = (TextView) rootView.findViewById(id);
      if (tvPucharse == null) {
        break missingId;
      }

      id = R.id.view_split;
      View viewSplit = rootView.findViewById(id);
      if (viewSplit == null) {
        break missingId;
      }

      return new DialogInappBinding((NestedScrollView) rootView, ivClose, tvOldPrice, tvPrice,
          tvPucharse, viewSplit);
    }
    // Maps the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
