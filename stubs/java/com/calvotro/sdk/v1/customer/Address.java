// Stand-in for the point-of-sale SDK's Address model: id, address1, address2, address3, city, state, zip.
package com.calvotro.sdk.v1.customer;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class Address extends Model {
  public static final Creator<Address> CREATOR = creator(Address::new, Address[]::new);

  public Address() {
  }

  private Address(Parcel in) {
    super(in);
  }
}
