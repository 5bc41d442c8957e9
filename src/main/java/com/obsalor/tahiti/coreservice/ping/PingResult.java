package com.obsalor.tahiti.coreservice.ping;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ping result as the callback carries it; nothing sends or reads one yet.
 */
public class PingResult implements Parcelable {
    /**
     * Carries no fields, so a parcel round trip always yields a fresh empty instance.
     */
    public PingResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, so createFromParcel must read nothing in turn.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<PingResult> CREATOR = new Creator<PingResult>() {
        @Override
        public PingResult createFromParcel(Parcel in) {
            return new PingResult();
        }

        @Override
        public PingResult[] newArray(int size) {
            return new PingResult[size];
        }
    };
}
