// Stand-in for the point-of-sale SDK's PaymentRequestCardDetails model: id and the caller's card fields.
package com.calvotro.sdk.v3.pay;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class PaymentRequestCardDetails extends Model {
  public static final Creator<PaymentRequestCardDetails> CREATOR = creator(PaymentRequestCardDetails::new, PaymentRequestCardDetails[]::new);

  public PaymentRequestCardDetails() {
  }

  private PaymentRequestCardDetails(Parcel in) {
    super(in);
  }
}
