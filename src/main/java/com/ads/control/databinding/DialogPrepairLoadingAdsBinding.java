/*
 * Binds the dialog_prepair_loading_ads layout: a text view and a SpinKitView spinner inside a
 * RelativeLayout root. The inflate overloads build the root and pass it to bind. bind fetches both
 * children by id and returns a binding holding them, or throws naming the first id it could not
 * find.
 */
package com.ads.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ads.control.R;
import com.ads.control.widget.spinkit.SpinKitView;

public final class DialogPrepairLoadingAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadingDialogTv;

  /**
   * Typed as the library's own SpinKitView, so the view under R.id.spin_kit must be that class or
   * the cast in bind fails.
   */
  @NonNull
  public final SpinKitView spinKit;

  private DialogPrepairLoadingAdsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView loadingDialogTv, @NonNull SpinKitView spinKit) {
    this.rootView = rootView;
    this.loadingDialogTv = loadingDialogTv;
    this.spinKit = spinKit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrepairLoadingAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrepairLoadingAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the RelativeLayout itself. The optional
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.dialog_prepair_loading_ads, parent, false);
    // attachToParent true needs a non-null parent to add the root to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrepairLoadingAdsBinding bind(@NonNull View rootView) {
    int id;
    // Each of the two lookups records its id first, so a break reports whichever of
    // loading_dialog_tv or spin_kit was missing, checked in that order.
    missingId: {
      id = R.id.loading_dialog_tv;
      TextView loadingDialogTv = (TextView) rootView.findViewById(id);
      if (loadingDialogTv == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = (SpinKitView) rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, because it is cast here.
      return new DialogPrepairLoadingAdsBinding((RelativeLayout) rootView, loadingDialogTv, spinKit);
    }
    // The resource name of the missing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
