/*
 * Binds the view_dialog_exit1 layout, an exit dialog with cancel and exit texts, a FrameLayout for
 * an ad and a plain View, under a ConstraintLayout root. Both inflate overloads finish in bind.
 * bind finds the four children by id in a fixed order and returns a binding with them all, or
 * throws on the first missing id. The binding holds no state beyond these final view references.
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

public final class ViewDialogExit1Binding implements ViewBinding {
  /**
   * The ConstraintLayout root returned by getRoot. The cast in bind guarantees its type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnExit;

  /**
   * The ad container. Unlike the other two exit layouts, this one has no textView2.
   */
  @NonNull
  public final FrameLayout frAds;

  /**
   * Left as View with no cast, so any view type under R.id.view satisfies bind.
   */
  @NonNull
  public final View view;

  private ViewDialogExit1Binding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnExit, @NonNull FrameLayout frAds, @NonNull View view) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnExit = btnExit;
    this.frAds = frAds;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogExit1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogExit1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned View is the ConstraintLayout root
    // itself. The parent is used only for layout params.
    View root = inflater.inflate(R.layout.view_dialog_exit1, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogExit1Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so when a break happens it names the first absent view
    // among btnCancel, btnExit, frAds and view.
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

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new ViewDialogExit1Binding((ConstraintLayout) rootView, btnCancel, btnExit, frAds,
          view);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
