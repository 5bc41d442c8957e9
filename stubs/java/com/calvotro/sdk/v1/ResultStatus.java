// Stand-in for the point-of-sale SDK's ResultStatus: the outcome of one service call, a code and a message.
package com.calvotro.sdk.v1;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultStatus implements Parcelable {
  public static final int OK = 200;
  public static final int BAD_REQUEST = 400;
  public static final int NOT_FOUND = 404;

  private int statusCode = OK;
  private String statusMessage;

  public ResultStatus() {
  }

  public void setStatus(int statusCode, String statusMessage) {
    this.statusCode = statusCode;
    this.statusMessage = statusMessage;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getStatusMessage() {
    return statusMessage;
  }

  public boolean isSuccess() {
    return statusCode == OK;
  }

  // Fills this status in place from a reply.
  public void readFromParcel(Parcel in) {
    statusCode = in.readInt();
    statusMessage = in.readString();
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(statusCode);
    out.writeString(statusMessage);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return statusCode + (statusMessage == null ? "" : " " + statusMessage);
  }

  public static final Creator<ResultStatus> CREATOR = new Creator<ResultStatus>() {
    @Override
    public ResultStatus createFromParcel(Parcel in) {
      ResultStatus status = new ResultStatus();
      status.readFromParcel(in);
      return status;
    }

    @Override
    public ResultStatus[] newArray(int size) {
      return new ResultStatus[size];
    }
  };
}
