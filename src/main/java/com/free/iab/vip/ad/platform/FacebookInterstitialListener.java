/*
 * Receives SDK events for one interstitial load and feeds them back into the FacebookAdPlatform
 * that owns it. A successful load reports success and resets the retry counter. An error raises
 * the counter and schedules a FacebookInterstitialRetry after a delay that doubles with each
 * consecutive error. A dismissal destroys the shown ad and loads a new one with the same unit and
 * activity. Display and click events are tracked under the placement from the platform's last
 * show.
 */
package com.free.iab.vip.ad.platform;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.AppLogger;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.free.iab.vip.ad.AdClickReporter;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.bean.AdUnit;

class FacebookInterstitialListener implements InterstitialAdListener {
    final FacebookAdPlatform platform;
    final AdUnit adCfg;
    final AppCompatActivity activity;

    FacebookInterstitialListener(FacebookAdPlatform platform, AdUnit adCfg, AppCompatActivity activity) {
        this.platform = platform;
        this.adCfg = adCfg;
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        AppLogger.logDebug("fb i show");
        AdTracker.reportShow(platform.placement, adCfg.getUnitId());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AppLogger.logDebug("1 loadFBANAd");
        platform.destroyInterstitial();
        // The reload starts at once, so that a ready ad is usually waiting for the next show.
        platform.loadInterstitial(activity, adCfg);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        platform.interstitialRetryCount++;
        AppLogger.logError("FBANAd i @" + adError.getErrorCode() + ", @" + adError.getErrorMessage(), null);

        // Exponential backoff before the next attempt
        final long retryDelay = (long) Math.pow(2, platform.interstitialRetryCount) * 1000;
        // A count of 1 waits 2000 ms, 3 waits 8000 ms and 7 waits 128000 ms, after which the retry
        // gives up. new Handler() posts to the Looper of the calling thread.
        Handler handler = new Handler();
        handler.postDelayed(new FacebookInterstitialRetry(this, adError), retryDelay);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AppLogger.logError("fban i " + adCfg.getUnitId(), null);
        platform.onInterstitialLoaded(adCfg);
        // Reset after the success report, so the next error chain starts again from a 2-second
        // delay.
        platform.interstitialRetryCount = 0;
    }

    @Override
    public void onAdClicked(Ad ad) {
        AppLogger.logDebug("fb i click");
        AdTracker.reportClick(platform.placement, adCfg.getUnitId());
        AdClickReporter.report(adCfg.getUnitId());
        AdTracker.recordClickFinish(platform.placement, adCfg.getUnitId());
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Only logs; the show is tracked in onInterstitialDisplayed instead.
        AppLogger.logDebug("1 loadFBANAd");
    }
}
