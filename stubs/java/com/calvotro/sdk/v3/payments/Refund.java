// Stand-in for the point-of-sale SDK's Refund model: id, paymentId, amount in cents.
package com.calvotro.sdk.v3.payments;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class Refund extends Model {
  public static final Creator<Refund> CREATOR = creator(Refund::new, Refund[]::new);

  public Refund() {
  }

  private Refund(Parcel in) {
    super(in);
  }
}
