// Stand-in for the point-of-sale SDK's Credit model: id, amount in cents.
package com.calvotro.sdk.v3.payments;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class Credit extends Model {
  public static final Creator<Credit> CREATOR = creator(Credit::new, Credit[]::new);

  public Credit() {
  }

  private Credit(Parcel in) {
    super(in);
  }
}
