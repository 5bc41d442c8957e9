/*
 * Binds the view_dialog_exit2 layout: cancel and exit texts, an ad FrameLayout, a second text view
 * named textView2 and a plain View, all inside a ConstraintLayout root. The inflate overloads
 * create the root and call bind. bind checks the five children in declaration order and either
 * builds the binding or throws for the first id it cannot find. Its fields and lookup order match
 * the exit3 binding, and only the layout resource differs.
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

public final class ViewDialogExit2Binding implements ViewBinding {
  /**
   * Outermost view of the dialog, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout.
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
   * Plain View with no cast, so any view type under R.id.view is accepted.
   */
  @NonNull
  public final View view;

  private ViewDialogExit2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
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
  public static ViewDialogExit2Binding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so the caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogExit2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout's own top view. The parent
    // supplies layout params only.
    View root = inflater.inflate(R.layout.view_dialog_exit2, parent, false);
    // When attachToParent is true, the parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogExit2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first. On a break, id holds the first missing view in the order
    // btnCancel, btnExit, frAds, textView2, view.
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

      // Reached only with all five views found. A non-ConstraintLayout root fails the cast here.
      return new ViewDialogExit2Binding((ConstraintLayout) rootView, btnCancel, btnExit, frAds,
          textView2, view);
    }
    // Resolves the id to a resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
