// Stand-in for the point-of-sale SDK's Attribute model: id, optionIds and the caller's fields.
package com.calvotro.sdk.v3.inventory;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class Attribute extends Model {
  public static final Creator<Attribute> CREATOR = creator(Attribute::new, Attribute[]::new);

  public Attribute() {
  }

  private Attribute(Parcel in) {
    super(in);
  }
}
