/*
 * Snapshot of the core service's status: a state code, an error code and a progress value. It
 * travels between processes as a Parcelable, and Gson maps it under the state, error_code and
 * progress keys. CoreServiceManager builds one for each state event it receives.
 */
package com.obsalor.tahiti.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import vpn.service.VpnStatusCodes;

public class CoreServiceState implements Parcelable {
    /**
     * A default-constructed instance starts at state 1, the STATUS_NOT_SET error code and progress
     * 0.
     */
    @SerializedName("state")
    private int state = 1;
    @SerializedName("error_code")
    private int errorCode = VpnStatusCodes.STATUS_NOT_SET;
    @SerializedName("progress")
    private int progress = 0;

    public CoreServiceState() {
    }

    public CoreServiceState(int state, int errorCode, int progress) {
        this.state = state;
        this.errorCode = errorCode;
        this.progress = progress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public static final Parcelable.Creator<CoreServiceState> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new CoreServiceState(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new CoreServiceState[size];
        }
    };
    /**
     * Reads the three ints in the order writeToParcel writes them; changing one order without the
     * other would swap fields.
     */
    public CoreServiceState(Parcel parcel) {
        state = parcel.readInt();
        errorCode = parcel.readInt();
        progress = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeInt(errorCode);
        dest.writeInt(progress);
    }
}
