/*
 * Fills the per-format hooks of AdPresenter for interstitial ads, sending each check, load and
 * show to the unit's platform; units are filtered by interstitial support, and a show that
 * succeeds is reported to the callback as true.
 */
package com.free.iab.vip.ad.presenter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.AppLogger;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.platform.AdPlatform;

public class InterstitialPresenter extends AdPresenter {
    public InterstitialPresenter(@NonNull AppCompatActivity activity) {
        super(activity);
    }

    @Override
    protected boolean isSupported(PresenterItem item) {
        return item.getPlatform().supportsInterstitial();
    }

    @Override
    protected void loadAd(PresenterItem item, AdPlatform.PlatformAdListener listener) {
        item.getPlatform().loadInterstitialAd(getActivity(), item.getAdUnit(), listener);
        // Logs the platform's class name, where the other presenters log their own.
        AppLogger.logInfo("ccc load adID = " + getAdId() + ", level = " + item.getPlatform().getClass().getName());
    }

    @Override
    protected boolean isReady(PresenterItem item) {
        return item.getPlatform().isInterstitialReady(item.getAdUnit());
    }

    @Override
    protected boolean showAd(AppCompatActivity activity, PresenterItem item, AdCallback callback, String pageName) {
        // Uses the activity passed in, not getActivity().
        boolean showed = item.getPlatform().showInterstitial(activity, item.getAdUnit(), callback, pageName);
        if (showed) {
            notifyCallback(callback, true);
        }
        return showed;
    }
}
