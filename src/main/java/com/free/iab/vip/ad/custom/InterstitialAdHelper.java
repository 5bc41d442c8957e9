/*
 * Starts a custom ad as an interstitial activity and can warm Glide's cache with its image
 * beforehand.
 */
package com.free.iab.vip.ad.custom;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.bean.CustomAdCfg;
import com.free.iab.vip.ad.custom.activity.CustomInterstitialAdActivity;

public class InterstitialAdHelper {
    private Context context = null;
    private CustomAdCfg cfg = null;

    public InterstitialAdHelper(Context context, @NonNull CustomAdCfg cfg) {
        this.context = context.getApplicationContext();
        this.cfg = cfg;
    }

    public void preloadImage() {
        Glide.with(context).load(cfg.getImg()).preload();
    }

    public void show(@Nullable AdCallback listener) {
        // The listener is registered in AdRegistry and only its id goes to the activity; without a
        // listener NO_ID is sent. If start reports failure, the entry is removed so it does not
        // stay in the registry.
        long adId;
        if (listener == null) {
            adId = AdRegistry.NO_ID;
        } else {
            adId = AdRegistry.getInstance().addAd(listener);
        }

        // 启动失败时注销listener
        boolean result = CustomInterstitialAdActivity.start(context, cfg, adId);
        if (!result) {
            AdRegistry.getInstance().removeAd(adId);
        }
    }
}
