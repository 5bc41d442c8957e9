// Stand-in for the point-of-sale SDK's Discount model: id and the caller's fields.
package com.calvotro.sdk.v3.inventory;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class Discount extends Model {
  public static final Creator<Discount> CREATOR = creator(Discount::new, Discount[]::new);

  public Discount() {
  }

  private Discount(Parcel in) {
    super(in);
  }
}
