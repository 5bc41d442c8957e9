// Stand-in for Google Mobile Ads (AdMob): the view that holds a native ad; a tap on it or on an asset view handed to it is the ad's click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private final Set<View> assetViews = new LinkedHashSet<>();

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        View.OnClickListener click = ad == null ? null : v -> ad.performClick();
        setOnClickListener(click);
        // Asset views added after this call get no click, so register them first.
        for (View view : assetViews) {
            view.setOnClickListener(click);
        }
    }

    public void setHeadlineView(View view) {
        assetViews.add(view);
    }

    public void setBodyView(View view) {
        assetViews.add(view);
    }

    public void setCallToActionView(View view) {
        assetViews.add(view);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
