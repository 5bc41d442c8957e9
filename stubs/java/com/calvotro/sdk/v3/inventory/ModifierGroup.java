// Stand-in for the point-of-sale SDK's ModifierGroup model: id and the caller's fields.
package com.calvotro.sdk.v3.inventory;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class ModifierGroup extends Model {
  public static final Creator<ModifierGroup> CREATOR = creator(ModifierGroup::new, ModifierGroup[]::new);

  public ModifierGroup() {
  }

  private ModifierGroup(Parcel in) {
    super(in);
  }
}
