/*
 * Holds one subscription plan read from JSON with Gson, each annotated field bound to the key
 * named in its @SerializedName; the fields from price down carry no annotation. PlanAdapter
 * displays title, title2, info and the detail fields.
 */
package com.free.iab.vip.ui;

import com.google.gson.annotations.SerializedName;

public class SubscriptionItem {

    @SerializedName("sid")
    public String sid;

    @SerializedName("o_sid")
    public String oSid;

    // promotion version
    @SerializedName("promotion_ver")
    public int promotionVer;

    @SerializedName("info")
    public String info;

    @SerializedName("title")
    public String title;

    @SerializedName("subscript")
    public String subscript;

    @SerializedName("title2")
    public String title2;

    /**
     * A null or empty detail makes PlanAdapter treat the plan as not on sale: a full row shows the
     * not-for-sale texts and an end row is hidden.
     */
    @SerializedName("detail")
    public String detail;

    @SerializedName("detail2")
    public String detail2;

    @SerializedName("detail3")
    public String detail3;

    // Plan fields of the built-in subscription items (app.vip.AppSettings)
    public String price;
    public String planName;
    public String subPrice;
    public String badge;
    public String trialText;
    public String baseSku;
    public int type;
}
