// Stand-in for the point-of-sale SDK's PaymentRequest model: id, amount in cents.
package com.calvotro.sdk.v3.pay;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class PaymentRequest extends Model {
  public static final Creator<PaymentRequest> CREATOR = creator(PaymentRequest::new, PaymentRequest[]::new);

  public PaymentRequest() {
  }

  private PaymentRequest(Parcel in) {
    super(in);
  }
}
