/*
 * Binds the view_dialog_exit3 layout, an exit dialog with cancel and exit texts, an ad
 * FrameLayout, textView2 and a plain View, under a ConstraintLayout root. Callers inflate through
 * either overload, which ends in bind, or bind an existing tree directly. bind looks up the five
 * children in a fixed order and fails fast on the first id it cannot find. The view fields and
 * lookup order are the same as in the exit2 binding, and only the layout resource differs.
 */
package com.ads.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ads.control.R;

public final class ViewDialogExit3Binding implements ViewBinding {
  /**
   * The ConstraintLayout root returned by getRoot. Its type is enforced by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final FrameLayout frAds;

  @NonNull
  public final TextView textView2;

  /**
   * Not cast to any widget type, so any view under R.id.view satisfies the lookup.
   */
  @NonNull
  public final View view;

  private ViewDialogExit3Binding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnExit, @NonNull FrameLayout frAds, @NonNull TextView textView2,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnExit = btnExit;
    this.frAds = frAds;
    this.textView2 = textView2;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogExit3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogExit3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned View is the ConstraintLayout root
    // rather than the parent. The parent only informs layout params.
    View root = inflater.inflate(R.layout.view_dialog_exit3, parent, false);
    // attachToParent true needs a non-null parent, or addView cannot be called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogExit3Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched. The first null result breaks out with that id,
    // checked in the order btnCancel, btnExit, frAds, textView2, view.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = (TextView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnExit;
      TextView btnExit = (TextView) rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.frAds;
      FrameLayout frAds = (FrameLayout) rootView.findViewById(id);
      if (frAds == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // All lookups have succeeded at this point. The root must be a ConstraintLayout for this
      // cast to work.
      return new ViewDialogExit3Binding((ConstraintLayout) rootView, btnCancel, btnExit, frAds,
          textView2, view);
    }
    // Converts the failing id into its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
