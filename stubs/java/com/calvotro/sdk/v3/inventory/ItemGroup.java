// Stand-in for the point-of-sale SDK's ItemGroup model: id, itemIds, attributeIds and the caller's fields.
package com.calvotro.sdk.v3.inventory;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class ItemGroup extends Model {
  public static final Creator<ItemGroup> CREATOR = creator(ItemGroup::new, ItemGroup[]::new);

  public ItemGroup() {
  }

  private ItemGroup(Parcel in) {
    super(in);
  }
}
