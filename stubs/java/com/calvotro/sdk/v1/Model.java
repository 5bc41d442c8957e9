// Stand-in for the point-of-sale SDK's model base: an id and named fields, parcelled as one Bundle.
package com.calvotro.sdk.v1;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.function.Function;
import java.util.function.IntFunction;

public abstract class Model implements Parcelable {
  public final Bundle fields;

  protected Model() {
    fields = new Bundle();
  }

  protected Model(Parcel in) {
    fields = in.readBundle(Model.class.getClassLoader());
  }

  public String getId() {
    return fields.getString("id");
  }

  public void setId(String id) {
    fields.putString("id", id);
  }

  /** The list of models under the key, made empty on first use; changes to it are kept. */
  public <T extends Parcelable> ArrayList<T> list(String key) {
    ArrayList<T> list = fields.getParcelableArrayList(key);
    if (list == null) {
      list = new ArrayList<>();
      fields.putParcelableArrayList(key, list);
    }
    return list;
  }

  /** The list of ids under the key, made empty on first use; changes to it are kept. */
  public ArrayList<String> ids(String key) {
    ArrayList<String> ids = fields.getStringArrayList(key);
    if (ids == null) {
      ids = new ArrayList<>();
      fields.putStringArrayList(key, ids);
    }
    return ids;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeBundle(fields);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + fields;
  }

  protected static <T extends Model> Creator<T> creator(Function<Parcel, T> read, IntFunction<T[]> array) {
    return new Creator<T>() {
      @Override
      public T createFromParcel(Parcel in) {
        return read.apply(in);
      }

      @Override
      public T[] newArray(int size) {
        return array.apply(size);
      }
    };
  }
}
