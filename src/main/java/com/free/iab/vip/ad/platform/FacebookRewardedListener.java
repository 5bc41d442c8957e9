/*
 * Receives SDK events for one rewarded video load and passes them to the FacebookAdPlatform that
 * owns it, and to the callback stored by the last showRewarded. A successful load stores the
 * loaded ad on the platform and resets the retry count. Errors use the same doubling backoff as
 * the interstitial listener, with FacebookRewardedRetry doing the retry. An impression fires
 * onShown and is tracked, completion fires onRewarded, and closing fires onClosed, then destroys
 * the ad and starts a fresh load.
 */
package com.free.iab.vip.ad.platform;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.AppLogger;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.free.iab.vip.ad.AdClickReporter;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.bean.AdUnit;

class FacebookRewardedListener implements RewardedVideoAdListener {
    final FacebookAdPlatform platform;
    final AdUnit adCfg;
    final AppCompatActivity activity;

    FacebookRewardedListener(FacebookAdPlatform platform, AdUnit adCfg, AppCompatActivity activity) {
        this.platform = platform;
        this.adCfg = adCfg;
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        platform.rewardedRetryCount++;
        AppLogger.logError("fban reward @" + adError.getErrorCode() + ", @" + adError.getErrorMessage(), null);

        // Exponential backoff before the next attempt
        final long retryDelay = (long) Math.pow(2, platform.rewardedRetryCount) * 1000;
        // A count of 1 waits 2000 ms and a count of 6 waits 64000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new FacebookRewardedRetry(this, adError), retryDelay);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad object passed back by the SDK replaces the platform's field, so isRewardedReady
        // and showRewarded see this loaded instance.
        platform.rewardedVideoAd = (RewardedVideoAd) ad;
        platform.onRewardedLoaded(adCfg);

        AppLogger.logError("fban rewardedAd ," + adCfg.getUnitId(), null);
        platform.rewardedRetryCount = 0;
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdTracker.reportClick(platform.placement, adCfg.getUnitId());
        AdClickReporter.report(adCfg.getUnitId());
        AdTracker.recordClickFinish(platform.placement, adCfg.getUnitId());
    }

    /**
     * The impression, not a separate displayed event, is where a rewarded show is reported to the
     * caller and to tracking.
     */
    @Override
    public void onLoggingImpression(Ad ad) {
        AppLogger.logDebug("fban logging");
        // Every callback is guarded because listener stays null until a rewarded show has stored
        // one.
        if (platform.listener != null) {
            platform.listener.onShown();
        }

        AppLogger.logDebug("admob reward show, fb," + adCfg.getUnitId());

        AdTracker.reportShow(platform.placement, adCfg.getUnitId());
    }

    @Override
    public void onRewardedVideoCompleted() {
        if (platform.listener != null) {
            platform.listener.onRewarded();
        }
        AppLogger.logDebug("fban reward earned");
    }

    @Override
    public void onRewardedVideoClosed() {
        if (platform.listener != null) {
            // onClosed runs before the ad is destroyed. platform.listener is left set, and the
            // next showRewarded replaces it.
            platform.listener.onClosed();
        }
        platform.destroyRewarded();
        platform.loadRewarded(activity, adCfg);
    }
}
