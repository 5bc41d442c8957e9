// Stand-in for the point-of-sale SDK's TaxRate model: id and the caller's fields.
package com.calvotro.sdk.v3.inventory;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class TaxRate extends Model {
  public static final Creator<TaxRate> CREATOR = creator(TaxRate::new, TaxRate[]::new);

  public TaxRate() {
  }

  private TaxRate(Parcel in) {
    super(in);
  }
}
