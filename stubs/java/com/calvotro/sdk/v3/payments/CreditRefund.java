// Stand-in for the point-of-sale SDK's CreditRefund model: id, amount in cents.
package com.calvotro.sdk.v3.payments;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class CreditRefund extends Model {
  public static final Creator<CreditRefund> CREATOR = creator(CreditRefund::new, CreditRefund[]::new);

  public CreditRefund() {
  }

  private CreditRefund(Parcel in) {
    super(in);
  }
}
