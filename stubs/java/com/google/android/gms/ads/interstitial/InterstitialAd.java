// Stand-in for Google Mobile Ads (AdMob): an interstitial ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // The request goes unused here; the real SDK sends it.
        MobileAds.load(adUnitId, () -> callback.onAdLoaded(new InterstitialAd(adUnitId)), callback);
    }

    public void show(Activity activity) {
        play(activity, null);
    }
}
