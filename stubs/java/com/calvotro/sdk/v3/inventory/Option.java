// Stand-in for the point-of-sale SDK's Option model: id and the caller's fields.
package com.calvotro.sdk.v3.inventory;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class Option extends Model {
  public static final Creator<Option> CREATOR = creator(Option::new, Option[]::new);

  public Option() {
  }

  private Option(Parcel in) {
    super(in);
  }
}
