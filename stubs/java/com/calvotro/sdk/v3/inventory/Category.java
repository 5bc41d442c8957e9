// Stand-in for the point-of-sale SDK's Category model: id and the caller's fields.
package com.calvotro.sdk.v3.inventory;

import android.os.Parcel;

import com.calvotro.sdk.v1.Model;

public class Category extends Model {
  public static final Creator<Category> CREATOR = creator(Category::new, Category[]::new);

  public Category() {
  }

  private Category(Parcel in) {
    super(in);
  }
}
