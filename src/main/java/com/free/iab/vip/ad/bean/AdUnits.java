/*
 * Gson wrapper for the "ad_units" JSON array; getAdUnits returns null when that key is absent.
 */
package com.free.iab.vip.ad.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AdUnits implements Serializable {
    @SerializedName("ad_units")
    private ArrayList<AdUnit> mAdUnits = null;

    public ArrayList<AdUnit> getAdUnits() {
        return mAdUnits;
    }

    public void setAdUnits(ArrayList<AdUnit> mAdUnits) {
        this.mAdUnits = mAdUnits;
    }
}
