// Stand-in for the point-of-sale SDK's Card model: id and the caller's card fields.
package com.calvotro.sdk.v1.customer;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class Card extends Model {
  public static final Creator<Card> CREATOR = creator(Card::new, Card[]::new);

  public Card() {
  }

  private Card(Parcel in) {
    super(in);
  }
}
