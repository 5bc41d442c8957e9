// Stand-in for the com.ads.control ad SDK (unpublished): loads an AdMob native ad from the first unit id, or from
// the second when the first fails, through the AdMob stand-in.
package com.ads.control.ads;

import android.app.Activity;

import com.ads.control.ads.wrapper.b_2;
import com.ads.control.ads.wrapper.f_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class c_2 {
    private static final c_2 instance = new c_2();

    public static c_2 O() {
        return instance;
    }

    public void y0(Activity activity, String id, String fallbackId, int layoutRes, d_2 callback) {
        load(activity, id, fallbackId, layoutRes, callback);
    }

    private void load(Activity activity, String id, String fallbackId, int layoutRes, d_2 callback) {
        new AdLoader.Builder(activity, id)
                .forNativeAd(ad -> callback.u(new f_2(ad, layoutRes)))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        if (fallbackId != null) {
                            load(activity, fallbackId, null, layoutRes, callback);
                        } else {
                            callback.c(new b_2(error.getMessage()));
                        }
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
