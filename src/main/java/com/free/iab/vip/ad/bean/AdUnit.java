/*
 * Gson-mapped ad unit entry holding an on/off flag, a weight, a unit id and a proxy flag; since
 * the class has a no-arg constructor, fields keep these initial values when a key is missing from
 * the JSON.
 */
package com.free.iab.vip.ad.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdUnit implements Serializable {
    @SerializedName("enable")
    private boolean mEnable = false;

    @SerializedName("weight")
    private int mWeight = 0;

    @SerializedName("unit_id")
    private String mUnitId = null;

    @SerializedName("need_proxy")
    private boolean mNeedProxy = false;

    public String getUnitId() {
        return mUnitId;
    }

    public int getWeight() {
        return mWeight;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public boolean isNeedProxy() {
        return mNeedProxy;
    }

    public void setEnable(boolean mEnable) {
        this.mEnable = mEnable;
    }

    public void setNeedProxy(boolean mNeedProxy) {
        this.mNeedProxy = mNeedProxy;
    }

    public void setUnitId(String mUnitId) {
        this.mUnitId = mUnitId;
    }

    public void setWeight(int mWeight) {
        this.mWeight = mWeight;
    }

    /**
     * Leaves out mEnable, so two units that differ only in that flag print the same text.
     */
    @Override
    public String toString() {
        return "AdUnit{" +
                "mWeight=" + mWeight +
                ", mUnitId='" + mUnitId + '\'' +
                ", proxy=" + mNeedProxy +
                '}';
    }
}
