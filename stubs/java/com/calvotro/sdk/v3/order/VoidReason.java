// Stand-in for the point-of-sale SDK's VoidReason model: id and the caller's fields.
package com.calvotro.sdk.v3.order;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class VoidReason extends Model {
  public static final Creator<VoidReason> CREATOR = creator(VoidReason::new, VoidReason[]::new);

  public VoidReason() {
  }

  private VoidReason(Parcel in) {
    super(in);
  }
}
