/*
 * Gson-mapped click action of a custom ad: type picks what a click does, and detail is the value
 * handed to that action.
 */
package com.free.iab.vip.ad.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdAction implements Serializable {
    /**
     * Type 1, the default, makes CustomAdClickHandler open detail as a link.
     */
    @SerializedName("type")
    private int mType = 1;
    @SerializedName("detail")
    private String mDetail = null;

    public String getDetail() {
        return mDetail;
    }

    public int getType() {
        return mType;
    }

    public void setDetail(String mDetail) {
        this.mDetail = mDetail;
    }

    public void setType(int mType) {
        this.mType = mType;
    }
}
