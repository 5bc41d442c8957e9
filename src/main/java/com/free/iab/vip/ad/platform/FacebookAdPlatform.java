/*
 * Loads and shows Facebook Audience Network interstitial and rewarded video ads. Each load first
 * applies the base-class proxy and request-limit checks. It then creates a new SDK ad object and
 * starts an asynchronous load, whose result reaches a FacebookInterstitialListener or a
 * FacebookRewardedListener. Those listeners share state with this object through package-visible
 * fields: the retry counters, the placement recorded at show time and the rewarded callback. A
 * show succeeds only after the SDK reports the ad loaded, and dismissing or closing a shown ad
 * destroys it and starts the next load.
 */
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

public class FacebookAdPlatform extends AdPlatform {
    private static final int MAX_RETRY_COUNT = 6;
    private InterstitialAd interstitialAd = null;
    /**
     * Counts consecutive interstitial load errors. FacebookInterstitialListener raises it on each
     * error, and it also sets the retry delay. It is reset to zero on a successful load or once
     * the retries give up.
     */
    int interstitialRetryCount = 0;
    RewardedVideoAd rewardedVideoAd = null;
    int rewardedRetryCount = 0;
    /**
     * The callback from the last rewarded show; FacebookRewardedListener forwards shown, reward
     * and close events to it. Interstitial shows do not set it.
     */
    AdCallback listener = null;
    /**
     * The placement from the last show call, used by both listeners when tracking impressions and
     * clicks; it is null until the first show.
     */
    String placement = null;

    @Override
    public void loadInterstitial(AppCompatActivity activity, AdUnit adCfg) {
        AppLogger.logDebug("1");
        onLoadStart(adCfg);
        // A unit that fails the proxy check is reported as blocked rather than failed, and no SDK
        // request is made.
        if (!isSameProxy(adCfg)) {
            AppLogger.logError("no_same_proxy", null);
            reportLoadBlocked(adCfg, "no_same_proxy", false);
            return;
        }
        // The limit check comes after the proxy check, so a blocked unit is never counted as a
        // failure here.
        if (isOverLimit(adCfg)) {
            // No requests allowed now
            AppLogger.logError("do_not_load", null);
            reportLoadFailure(adCfg, "do_not_load");
            return;
        }

        // Built on the Application context, so the ad object does not hold the activity. The new
        // listener carries this unit and activity for later reloads and retries.
        interstitialAd = new InterstitialAd(activity.getApplication(), adCfg.getUnitId());
        FacebookInterstitialListener listener =
                new FacebookInterstitialListener(this, adCfg, activity);
        // The load is asynchronous: the result arrives later in the listener's onAdLoaded or
        // onError, not from this call.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    /**
     * Releases the SDK ad and clears the field, so isInterstitialReady stays false until the next
     * load. Calling it again does nothing.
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
    public void loadRewarded(AppCompatActivity activity, AdUnit adCfg) {
        AppLogger.logDebug("1");
        onRewardedLoadStart(adCfg);
        if (!isSameProxy(adCfg)) {
            AppLogger.logError("no_same_proxy", null);
            reportRewardedLoadBlocked(adCfg, "no_same_proxy", false);
            return;
        }
        if (isOverLimit(adCfg)) {
            // No requests allowed now
            AppLogger.logError("do_not_load", null);
            reportRewardedLoadFailure(adCfg, "do_not_load");
            return;
        }

        // Unlike the interstitial, the rewarded ad is created with the activity itself as its
        // context.
        rewardedVideoAd = new RewardedVideoAd(activity, adCfg.getUnitId());
        FacebookRewardedListener listener =
                new FacebookRewardedListener(this, adCfg, activity);
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }

    /**
     * Does nothing, so a native load reports neither a start nor a result.
     */
    @Override
    public void loadNative(AppCompatActivity activity, AdUnit adCfg, PlatformAdListener listener) {

    }

    protected void onInit(Context context, AdUnit adCfg) {

    }

    protected void onLoadStarted(AppCompatActivity activity, AdUnit adCfg) {

    }

    protected void onAfterLoad(AppCompatActivity activity, AdUnit adCfg) {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public boolean supportsBanner(AdUnit adCfg) {
        return false;
    }

    @Override
    public boolean isInterstitialReady(AdUnit adCfg) {
        // An ad that the SDK has marked invalidated counts as not ready, even though the field is
        // still set.
        return interstitialAd != null && !interstitialAd.isAdInvalidated() && isSameProxy(adCfg);
    }

    @Override
    public boolean isNativeReady() {
        return false;
    }

    @Override
    public boolean isRewardedReady(AdUnit adCfg) {
        return rewardedVideoAd != null && !rewardedVideoAd.isAdInvalidated() && isSameProxy(adCfg);
    }

    @Override
    public boolean supportsNative() {
        return false;
    }

    @Override
    public boolean showInterstitial(AppCompatActivity activity, AdUnit adCfg, AdCallback listener, String placement) {
        // The limit check runs before the placement is recorded, so a rejected show leaves the
        // previous placement in place for tracking.
        if (isOverLimit(adCfg)) {   // Skip fast
            AppLogger.logDebug("fban i show false over limit");
            AdTracker.reportShowFailed(placement, adCfg.getUnitId(), "over_limit");
            return false;
        }
        // Recorded before show() so that the displayed and click callbacks report under this
        // placement.
        this.placement = placement;
        // Requires the SDK's loaded flag; a non-null ad whose load is still pending is reported as
        // ad_null.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            AppLogger.logError("1", null);
            // Show the interstitial ad
            interstitialAd.show();
            return true;
        } else {
            AdTracker.reportShowFailed(placement, adCfg.getUnitId(), "ad_null");
            return false;
        }
    }

    /**
     * None of these native, popup or fallback variants is supported; each one returns false or
     * null.
     */
    public boolean showNative(AppCompatActivity activity, AdUnit adCfg, AdCallback callback, String placement) {
        return false;
    }

    public View createNativeView(ViewGroup container, AppCompatActivity activity, AdUnit adCfg, AdCallback callback, String placement) {
        return null;
    }

    @Override
    public boolean showNative(ViewGroup container, AdUnit adCfg, AdCallback listener, String placement) {
        return false;
    }

    @Override
    public boolean showRewarded(AppCompatActivity activity, AdUnit adCfg, AdCallback listener, String placement) {
        if (isOverLimit(adCfg)) {   // Skip fast
            AppLogger.logDebug("fban i show false over limit");
            AdTracker.reportShowFailed(placement, adCfg.getUnitId(), "over_limit");
            return false;
        }
        this.placement = placement;
        // The callback is stored before show() so that the impression, reward and close events
        // from FacebookRewardedListener reach this caller.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            // Show the rewarded video ad
            this.listener = listener;
            rewardedVideoAd.show();
            return true;
        } else {
            AdTracker.reportShowFailed(placement, adCfg.getUnitId(), "ad_null");
            return false;
        }
    }

    public boolean showPopup(AppCompatActivity activity, AdUnit adCfg, AdCallback listener, String placement) {
        return false;
    }

    public boolean showFallback(AppCompatActivity activity, AdUnit adCfg, AdCallback listener, String placement) {
        return false;
    }
}
