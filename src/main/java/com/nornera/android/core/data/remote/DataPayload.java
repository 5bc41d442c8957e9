/*
 * Wraps the bytes of an upload together with a type tag. The PayloadType annotation limits the
 * constructor's type argument to the four constants at source level. HttpDataRequestor marks both
 * the record and JSON types as application/json.
 */
package com.nornera.android.core.data.remote;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DataPayload
{
  public static final int TYPE_NONE = 0;
  public static final int TYPE_RECORDS = 1;
  public static final int TYPE_JSON = 2;
  public static final int TYPE_BINARY = 3;

  private int type;
  private byte[] data;

  public DataPayload(byte[] data, @PayloadType int type)
  {
    this.data = data;
    this.type = type;
  }

  public byte[] getData()
  {
    return data;
  }

  public int getType()
  {
    return type;
  }

  @IntDef(value = {TYPE_NONE, TYPE_RECORDS, TYPE_JSON, TYPE_BINARY})
  @Retention(RetentionPolicy.SOURCE)
  public @interface PayloadType
  {
  }
}
