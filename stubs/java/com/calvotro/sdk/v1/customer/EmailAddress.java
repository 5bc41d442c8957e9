// Stand-in for the point-of-sale SDK's EmailAddress model: id, emailAddress.
package com.calvotro.sdk.v1.customer;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class EmailAddress extends Model {
  public static final Creator<EmailAddress> CREATOR = creator(EmailAddress::new, EmailAddress[]::new);

  public EmailAddress() {
  }

  private EmailAddress(Parcel in) {
    super(in);
  }
}
