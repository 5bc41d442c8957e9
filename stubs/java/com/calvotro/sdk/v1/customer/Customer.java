// Stand-in for the point-of-sale SDK's Customer model: id, firstName, lastName, note, marketingAllowed, and lists phoneNumbers, emailAddresses, addresses, cards.
package com.calvotro.sdk.v1.customer;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class Customer extends Model {
  public static final Creator<Customer> CREATOR = creator(Customer::new, Customer[]::new);

  public Customer() {
  }

  private Customer(Parcel in) {
    super(in);
  }
}
