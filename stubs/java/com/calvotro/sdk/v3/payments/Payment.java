// Stand-in for the point-of-sale SDK's Payment model: id, orderId, amount in cents, result, voidReason, lineItemIds, transactionInfo, cardDetails.
package com.calvotro.sdk.v3.payments;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class Payment extends Model {
  public static final Creator<Payment> CREATOR = creator(Payment::new, Payment[]::new);

  public Payment() {
  }

  private Payment(Parcel in) {
    super(in);
  }
}
