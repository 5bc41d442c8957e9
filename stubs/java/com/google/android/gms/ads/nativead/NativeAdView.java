// Stand-in for Google Mobile Ads (AdMob): the view that holds a native ad; a tap on it is the ad's click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        setOnClickListener(ad == null ? null : v -> ad.performClick());
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
