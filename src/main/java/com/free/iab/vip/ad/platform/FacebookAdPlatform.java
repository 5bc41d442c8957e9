package com.free.iab.vip.ad.platform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.AppLogger;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.bean.AdUnit;

/**
 * Facebook Audience Network platform; load failures retry with exponential backoff driven by the
 * listener and retry classes.
 */
public class FacebookAdPlatform extends AdPlatform {
    private static final int MAX_RETRY_COUNT = 6;
    private InterstitialAd interstitialAd = null;
    /**
     * Package-private so the listener and retry classes can read and reset the counter.
     */
    int interstitialRetryCount = 0;
    RewardedVideoAd rewardedVideoAd = null;
    int rewardedRetryCount = 0;
    /**
     * Set only by showRewarded; the rewarded listener forwards shown, rewarded and closed events
     * to it.
     */
    AdCallback listener = null;
    /**
     * Shared by both ad kinds; overwritten on every show, so tracking callbacks report the
     * placement of the most recent show call.
     */
    String placement = null;

    @Override
    public void loadAd(AppCompatActivity activity, AdUnit adCfg) {
        AppLogger.debug("1");
        logLoadStart(adCfg);
        // Checked before the limit so a unit on a different proxy is logged as blocked, not
        // failed.
        if (!isSameProxy(adCfg)) {
            AppLogger.error("no_same_proxy");
            logLoadBlocked(adCfg, "no_same_proxy", false);
            return;
        }
        if (isOverLimit(adCfg)) {
            // No requests allowed now
            AppLogger.error("do_not_load");
            logLoadFail(adCfg, "do_not_load");
            return;
        }

        // A new ad object replaces the old reference without destroying it; only the dismissal
        // path calls destroyInterstitial first.
        interstitialAd = new InterstitialAd(activity.getApplication(), adCfg.getUnitId());
        FacebookInterstitialListener listener =
                new FacebookInterstitialListener(this, adCfg, activity);
        // Success is logged from the listener's onAdLoaded, not here, because loading finishes
        // asynchronously.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    /**
     * Nulls the reference after destroy so readiness checks report false until the next load.
     */
    final void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    final void destroyRewarded() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

    @Override
    public void loadRewardedAd(AppCompatActivity activity, AdUnit adCfg) {
        AppLogger.debug("1");
        logRewardedLoadStart(adCfg);
        if (!isSameProxy(adCfg)) {
            AppLogger.error("no_same_proxy");
            logRewardedLoadBlocked(adCfg, "no_same_proxy", false);
            return;
        }
        if (isOverLimit(adCfg)) {
            // No requests allowed now
            AppLogger.error("do_not_load");
            logRewardedLoadFail(adCfg, "do_not_load");
            return;
        }

        // Takes the activity, whereas the interstitial is built with the application.
        rewardedVideoAd = new RewardedVideoAd(activity, adCfg.getUnitId());
        FacebookRewardedListener listener =
                new FacebookRewardedListener(this, adCfg, activity);
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    @Override
    public void prepareAd(AppCompatActivity activity, AdUnit adCfg, PlatformAdListener listener) {

    }

    @Override
    protected void onInit(Context context, AdUnit adCfg) {

    }

    @Override
    protected void onLoadStarted(AppCompatActivity activity, AdUnit adCfg) {

    }

    @Override
    protected void onAfterLoad(AppCompatActivity activity, AdUnit adCfg) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean supportsBanner(AdUnit adCfg) {
        return false;
    }

    @Override
    public boolean isInterstitialReady(AdUnit adCfg) {
        // Also rejects ads the SDK has invalidated, which isAdLoaded in the show path does not
        // check.
        return interstitialAd != null && !interstitialAd.isAdInvalidated() && isSameProxy(adCfg);
    }

    @Override
    public boolean isViewReady() {
        return false;
    }

    @Override
    public boolean isRewardedReady(AdUnit adCfg) {
        return rewardedVideoAd != null && !rewardedVideoAd.isAdInvalidated() && isSameProxy(adCfg);
    }

    @Override
    public boolean supportsNative(AdUnit adCfg) {
        return false;
    }

    @Override
    public boolean showInterstitial(AppCompatActivity activity, AdUnit adCfg, AdCallback listener, String placement) {
        // The limit is checked before anything else so an over-limit show never touches the ad and
        // is tracked as over_limit.
        if (isOverLimit(adCfg)) {   // Skip fast
            AppLogger.debug("fban i show false over limit");
            AdTracker.trackShowFail(placement, adCfg.getUnitId(), "over_limit");
            return false;
        }
        // Stored before the load check so later listener callbacks for this show track against
        // this placement.
        this.placement = placement;
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            AppLogger.error("1");
            // Show the interstitial ad
            interstitialAd.show();
            return true;
        } else {
            AdTracker.trackShowFail(placement, adCfg.getUnitId(), "ad_null");
            return false;
        }
    }

    @Override
    public boolean showNative(AppCompatActivity activity, AdUnit adCfg, AdCallback callback, String placement) {
        return false;
    }

    @Override
    public View createNativeView(ViewGroup container, AppCompatActivity activity, AdUnit adCfg, AdCallback callback, String placement) {
        return null;
    }

    @Override
    public boolean showBanner(ViewGroup container, AdUnit adCfg, AdCallback listener, String placement) {
        return false;
    }

    @Override
    public boolean showRewarded(AppCompatActivity activity, AdUnit adCfg, AdCallback listener, String placement) {
        if (isOverLimit(adCfg)) {   // Skip fast
            AppLogger.debug("fban i show false over limit");
            AdTracker.trackShowFail(placement, adCfg.getUnitId(), "over_limit");
            return false;
        }
        this.placement = placement;
        // The callback is saved only when the ad is actually shown, so a failed show leaves the
        // previous callback in place.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            // Show the rewarded video ad
            this.listener = listener;
            rewardedVideoAd.show();
            return true;
        } else {
            AdTracker.trackShowFail(placement, adCfg.getUnitId(), "ad_null");
            return false;
        }
    }

    @Override
    public boolean showPopup(AppCompatActivity activity, AdUnit adCfg, AdCallback listener, String placement) {
        return false;
    }

    @Override
    public boolean showFallback(AppCompatActivity activity, AdUnit adCfg, AdCallback listener, String placement) {
        return false;
    }
}
