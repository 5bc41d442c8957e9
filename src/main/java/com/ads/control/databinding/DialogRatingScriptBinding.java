/*
 * Declares the typed view fields and the static entry points for the dialog_rating_script
 * data-binding layout: two buttons, an emotion image, five star images, a direction image and
 * three text views. The inflate and bind overloads all go through ViewDataBinding. There, the
 * layout id picks the concrete binding class that is built and cast back to this type. The
 * one-argument forms use DataBindingUtil's default component, and the deprecated forms let the
 * caller pass a component explicitly.
 */
package com.ads.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ads.control.R;

public abstract class DialogRatingScriptBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnRate;

  @NonNull
  public final ImageView imgDirection;

  @NonNull
  public final ImageView imgEmotion;

  @NonNull
  public final ImageView imgStarFive;

  @NonNull
  public final ImageView imgStarFour;

  @NonNull
  public final ImageView imgStarOne;

  @NonNull
  public final ImageView imgStarThree;

  @NonNull
  public final ImageView imgStarTwo;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  /**
   * Takes the views already located by a subclass. _localFieldCount is forwarded to
   * ViewDataBinding, which uses it to size its observed-field tracking.
   */
  protected DialogRatingScriptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCancel, AppCompatButton btnRate, ImageView imgDirection,
      ImageView imgEmotion, ImageView imgStarFive, ImageView imgStarFour, ImageView imgStarOne,
      ImageView imgStarThree, ImageView imgStarTwo, TextView textView5, TextView txtMessage,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnRate = btnRate;
    this.imgDirection = imgDirection;
    this.imgEmotion = imgEmotion;
    this.imgStarFive = imgStarFive;
    this.imgStarFour = imgStarFour;
    this.imgStarOne = imgStarOne;
    this.imgStarThree = imgStarThree;
    this.imgStarTwo = imgStarTwo;
    this.textView5 = textView5;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static DialogRatingScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRatingScriptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRatingScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates dialog_rating_script with no parent. The cast holds only if the binding built for
    // that layout id extends this class.
    return (DialogRatingScriptBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_rating_script, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DialogRatingScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passes root and attachToRoot straight through, so attaching is left to the inflater here
    // rather than done by an addView call. The layout id selects which binding is built.
    return (DialogRatingScriptBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_rating_script, root, attachToRoot, bindingComponent);
  }

  public static DialogRatingScriptBinding bind(@NonNull View view) {
    // Binds an existing view tree with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRatingScriptBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from the dialog_rating_script layout, because that layout id is used to
    // build and cast the binding.
    return (DialogRatingScriptBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_rating_script);
  }
}
