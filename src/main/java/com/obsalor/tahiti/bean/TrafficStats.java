/*
 * Carries upload and download rates and totals as a Parcelable. No method changes an instance
 * after construction, and plus returns a new one.
 */
package com.obsalor.tahiti.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rates in bytes per second and totals in bytes; tx is upload, rx is download.
 */
public class TrafficStats implements Parcelable {
    private long txRate;
    private long rxRate;
    private long txTotal;
    private long rxTotal;

    /**
     * All four values start at zero.
     */
    public TrafficStats() {
    }

    public TrafficStats(long txRate, long rxRate, long txTotal, long rxTotal) {
        this.txRate = txRate;
        this.rxRate = rxRate;
        this.txTotal = txTotal;
        this.rxTotal = rxTotal;
    }

    protected TrafficStats(Parcel in) {
        // Reads in the same order that writeToParcel writes, which relies on left-to-right
        // evaluation of the arguments; reordering either side swaps values.
        this(in.readLong(), in.readLong(), in.readLong(), in.readLong());
    }

    /**
     * The field-wise sum, for adding up several connections.
     */
    public TrafficStats plus(TrafficStats other) {
        // Rates of 10/20 plus 5/5 give 15/25; a new object is returned and neither operand
        // changes.
        return new TrafficStats(txRate + other.txRate, rxRate + other.rxRate,
                txTotal + other.txTotal, rxTotal + other.rxTotal);
    }

    public long getTxRate() {
        return txRate;
    }

    public long getRxRate() {
        return rxRate;
    }

    public long getTxTotal() {
        return txTotal;
    }

    public long getRxTotal() {
        return rxTotal;
    }

    /**
     * These return the same values as the tx/rx getters, under direction names.
     */
    public long getUploadSpeed() {
        return txRate;
    }

    public long getDownloadSpeed() {
        return rxRate;
    }

    public long getUploadTotal() {
        return txTotal;
    }

    public long getDownloadTotal() {
        return rxTotal;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the wire layout that the Parcel constructor reads back.
        dest.writeLong(txRate);
        dest.writeLong(rxRate);
        dest.writeLong(txTotal);
        dest.writeLong(rxTotal);
    }

    /**
     * Parcelable needs this to unmarshal; newArray backs typed array reads.
     */
    public static final Creator<TrafficStats> CREATOR = new Creator<TrafficStats>() {
        @Override
        public TrafficStats createFromParcel(Parcel in) {
            return new TrafficStats(in);
        }

        @Override
        public TrafficStats[] newArray(int size) {
            return new TrafficStats[size];
        }
    };
}
