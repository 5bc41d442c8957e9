// Stand-in for Google Mobile Ads (AdMob): a loaded native ad; its texts name the unit it came from.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;

public class NativeAd {
    private final String adUnitId;
    private final AdListener listener;
    private boolean destroyed;

    public NativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    /** A tap on the ad's view: the ad counts the click and opens its page. */
    public void performClick() {
        if (listener != null && !destroyed) {
            listener.onAdClicked();
            listener.onAdOpened();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
