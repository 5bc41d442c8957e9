// Stand-in for the point-of-sale SDK's LineItem model: id, itemId, name, note, price in cents, quantity, and lists modifiers, discounts.
package com.calvotro.sdk.v3.order;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class LineItem extends Model {
  public static final Creator<LineItem> CREATOR = creator(LineItem::new, LineItem[]::new);

  public LineItem() {
  }

  private LineItem(Parcel in) {
    super(in);
  }
}
