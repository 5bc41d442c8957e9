// Stand-in for the point-of-sale SDK's Tag model: id and the caller's fields.
package com.calvotro.sdk.v3.inventory;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class Tag extends Model {
  public static final Creator<Tag> CREATOR = creator(Tag::new, Tag[]::new);

  public Tag() {
  }

  private Tag(Parcel in) {
    super(in);
  }
}
