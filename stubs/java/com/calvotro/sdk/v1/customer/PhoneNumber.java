// Stand-in for the point-of-sale SDK's PhoneNumber model: id, phoneNumber.
package com.calvotro.sdk.v1.customer;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class PhoneNumber extends Model {
  public static final Creator<PhoneNumber> CREATOR = creator(PhoneNumber::new, PhoneNumber[]::new);

  public PhoneNumber() {
  }

  private PhoneNumber(Parcel in) {
    super(in);
  }
}
