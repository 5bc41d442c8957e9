/*
 * Custom ad config that extends AdUnit, so one JSON object carries both the unit settings and the
 * creative: title, text, image, button label and click action. The helpers and view model read the
 * creative fields to render the ad, and CustomAdClickHandler dispatches on the action.
 */
package com.free.iab.vip.ad.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 自定义广告配置
 */
public class CustomAdCfg extends AdUnit {
    /**
     * Passed to AdTracker for both click and impression counts.
     */
    @SerializedName("sid")
    private String mSid = null;

    @SerializedName("title")
    private String mTitle = null;

    @SerializedName("content")
    private String mContent = null;

    /**
     * Image reference that Glide loads and preloads.
     */
    @SerializedName("img")
    private String mImg = null;

    @SerializedName("action")
    private AdAction mAction = null;

    @SerializedName("action_btn")
    private String mActionBtn = null;

    public AdAction getAction() {
        return mAction;
    }

    public String getActionBtn() {
        return mActionBtn;
    }

    public String getContent() {
        return mContent;
    }

    public String getImg() {
        return mImg;
    }

    public String getSid() {
        return mSid;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setAction(AdAction mAction) {
        this.mAction = mAction;
    }

    public void setActionBtn(String mActionBtn) {
        this.mActionBtn = mActionBtn;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public void setImg(String mImg) {
        this.mImg = mImg;
    }

    public void setSid(String mSid) {
        this.mSid = mSid;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
