/*
 * Shows a custom ad as a rewarded-ad activity, registering the listener and cleaning it up the
 * same way as InterstitialAdHelper.
 */
package com.free.iab.vip.ad.custom;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.bean.CustomAdCfg;
import com.free.iab.vip.ad.custom.activity.CustomRewardedAdActivity;

public class RewardedAdHelper {
    private Context context = null;
    private CustomAdCfg cfg = null;

    public RewardedAdHelper(Context context, @NonNull CustomAdCfg cfg) {
        this.context = context.getApplicationContext();
        this.cfg = cfg;
    }

    public void preloadImage() {
        Glide.with(context).load(cfg.getImg()).preload();
    }

    public void show(@Nullable AdCallback listener) {
        // A registered listener is reached only by its id; after a failed start that id is
        // removed, and for NO_ID the removal finds nothing.
        long adId;
        if (listener == null) {
            adId = AdRegistry.NO_ID;
        } else {
            adId = AdRegistry.getInstance().addAd(listener);
        }

        boolean result = CustomRewardedAdActivity.start(context, cfg, adId);
        if (!result) {
            AdRegistry.getInstance().removeAd(adId);
        }
    }
}
