/*
 * Runs the rewarded interstitial format through the platform's rewarded-interstitial load,
 * readiness and show methods, and passes a successful show on to the callback through
 * notifyCallback.
 */
package com.free.iab.vip.ad.presenter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.AppLogger;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.platform.AdPlatform;

public class RewardedInterstitialPresenter extends AdPresenter {
    public RewardedInterstitialPresenter(@NonNull AppCompatActivity activity) {
        super(activity);
    }

    @Override
    protected boolean isSupported(PresenterItem item) {
        // Support is answered by supportsRewarded, since AdPlatform has no flag of its own for
        // rewarded interstitial.
        return item.getPlatform().supportsRewarded();
    }

    @Override
    protected void loadAd(PresenterItem item, AdPlatform.PlatformAdListener listener) {
        item.getPlatform().loadRewardedInterstitialAd(getActivity(), item.getAdUnit(), listener);
        // Logged after the load call returns, by which time a platform that answers at once may
        // already have delivered its result.
        AppLogger.logInfo("ccc load adID = " + getAdId() + ", level = " + this.getClass().getName());
    }

    @Override
    protected boolean isReady(PresenterItem item) {
        return item.getPlatform().isRewardedInterstitialReady(item.getAdUnit());
    }

    @Override
    protected boolean showAd(AppCompatActivity activity, PresenterItem item, AdCallback callback, String pageName) {
        boolean showed = item.getPlatform().showRewardedInterstitial(getActivity(), item.getAdUnit(), callback, pageName);
        // Only a show that succeeded is reported to the callback; a failed one just returns false.
        if (showed) {
            notifyCallback(callback, true);
        }
        return showed;
    }
}
