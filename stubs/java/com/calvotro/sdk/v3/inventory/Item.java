// Stand-in for the point-of-sale SDK's Item model: id, name, alias, code, price, modifiedTime, quantity, and id lists categoryIds, tagIds, taxRateIds, optionIds, modifierGroupIds, discountIds.
package com.calvotro.sdk.v3.inventory;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class Item extends Model {
  public static final Creator<Item> CREATOR = creator(Item::new, Item[]::new);

  public Item() {
  }

  private Item(Parcel in) {
    super(in);
  }
}
