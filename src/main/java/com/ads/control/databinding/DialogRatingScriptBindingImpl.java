/*
 * Concrete binding for dialog_rating_script. It maps the layout's views into slots of an array and
 * passes them to the typed fields of the abstract binding. A static table gives each view id a
 * slot from 1 to 12, and slot 0 is the root LinearLayout. The dirty-flag state tracks whether
 * bindings are pending: the constructor marks the binding dirty through invalidateAll, and
 * executeBindings clears the flag. The layout binds no variables or observable fields, so
 * executeBindings sets no view properties.
 */
package com.ads.control.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ads.control.R;

public class DialogRatingScriptBindingImpl extends DialogRatingScriptBinding {

  /**
   * Null, because the layout includes no other binding layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its index in the bindings array. These indexes must match the positions
    // read in the private constructor, for example btnCancel at 12 and imgEmotion at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgEmotion, 1);
    sViewsWithIds.put(R.id.txtTitle, 2);
    sViewsWithIds.put(R.id.txtMessage, 3);
    sViewsWithIds.put(R.id.imgStarOne, 4);
    sViewsWithIds.put(R.id.imgStarTwo, 5);
    sViewsWithIds.put(R.id.imgStarThree, 6);
    sViewsWithIds.put(R.id.imgStarFour, 7);
    sViewsWithIds.put(R.id.imgStarFive, 8);
    sViewsWithIds.put(R.id.textView5, 9);
    sViewsWithIds.put(R.id.imgDirection, 10);
    sViewsWithIds.put(R.id.btnRate, 11);
    sViewsWithIds.put(R.id.btnCancel, 12);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DialogRatingScriptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count of 13 covers the root at index 0 plus the 12 mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private DialogRatingScriptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The super arguments follow the abstract constructor's parameter order, not slot order:
    // btnCancel comes from slot 12, btnRate from 11, and txtTitle last from slot 2. The 0 tells
    // ViewDataBinding that there are no observed local fields.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[12]
        , (androidx.appcompat.widget.AppCompatButton) bindings[11]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag, which links this binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so the first pass runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets a single dirty bit, replacing the all-ones starting value. Holding the lock keeps
        // it consistent with executeBindings clearing it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero flag means a rebind is still pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and reports true for any variableId.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so a change notification never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the only work done, and afterwards hasPendingBindings returns
        // false until the next invalidateAll.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
