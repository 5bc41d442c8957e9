// Stand-in for the point-of-sale SDK's Modifier model: id, groupId, quantity and the caller's fields.
package com.calvotro.sdk.v3.inventory;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class Modifier extends Model {
  public static final Creator<Modifier> CREATOR = creator(Modifier::new, Modifier[]::new);

  public Modifier() {
  }

  private Modifier(Parcel in) {
    super(in);
  }
}
