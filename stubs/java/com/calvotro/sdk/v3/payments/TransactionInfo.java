// Stand-in for the point-of-sale SDK's TransactionInfo model: id, amount in cents and the caller's fields.
package com.calvotro.sdk.v3.payments;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class TransactionInfo extends Model {
  public static final Creator<TransactionInfo> CREATOR = creator(TransactionInfo::new, TransactionInfo[]::new);

  public TransactionInfo() {
  }

  private TransactionInfo(Parcel in) {
    super(in);
  }
}
