/*
 * Loads and shows IronSource interstitial and rewarded-video ads for the AdPlatform base class.
 * Each load method first checks that IronSource is enabled and the unit is under its limit, then
 * installs an SDK listener. That listener reports load results, retries failures and starts the
 * next load after a close or a failed show. Each show method checks the limit and readiness, then
 * stores the AdCallback and placement that the listener reads for show, click, close and reward
 * events before asking the SDK to show. The banner, splash, native and app-open members answer
 * false, null or do nothing.
 */
package com.free.iab.vip.ad.platform;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.AppLogger;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdClickReporter;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.vad.AdManager;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * IronSource 平台实现
 * 
 * 支持插屏广告和激励视频广告。
 */
public class BannerAdPlatform extends AdPlatform {
    // IronSource 广告重试次数
    private int interstitialRetryCount = 0;
    /**
     * Together with interstitialRetryCount above, counts the load rounds that ended in a reported
     * failure since the last success. The count is passed to scheduleRetry and set back to 0 on
     * success or when scheduleRetry returns false.
     */
    private int rewardedRetryCount = 0;

    // IronSource 广告加载次数
    private int interstitialLoadAttempts = 0;
    /**
     * Like interstitialLoadAttempts above, holds 0 or 1: 0 means the next failure gets a quiet
     * one-second retry, and 1 means that retry is used up and the next failure is reported.
     */
    private int rewardedLoadAttempts = 0;

    /**
     * Placement from the latest show call, shared by the interstitial and rewarded listeners for
     * AdTracker reports; null until a show method has run.
     */
    private String reportPosition = null;
    /**
     * Callback from the latest showRewarded; the rewarded listener forwards events only while it
     * is non-null.
     */
    private AdCallback nativeCallback = null;
    /**
     * Callback from the latest showInterstitial, read by the interstitial listener in the same
     * way.
     */
    private AdCallback interstitialCallback = null;

    /**
     * Loads the IronSource interstitial. A disabled SDK or a load limit is reported through
     * reportLoadFailure and returns before any SDK call.
     */
    @Override
    public void loadInterstitial(AppCompatActivity activity, AdUnit adUnit) {
        AppLogger.logVerbose("1");
        onLoadStart(adUnit);

        // Both checks run before any field or listener is touched, so a rejected load leaves the
        // previous activity, unit and listener in place.
        if (!AdManager.isIronSourceEnabled()) {
            AppLogger.logInfo("no_ironsource");
            reportLoadFailure(adUnit, "no_ironsource");
            return;
        }

        if (isOverLimit(adUnit)) {
            AppLogger.logInfo("do_not_load");
            reportLoadFailure(adUnit, "do_not_load");
            return;
        }

        // activity and interstitialUnit belong to the base class, while the listener below
        // captures this call's parameters, so each reload binds the listener to the newest
        // activity and unit.
        this.activity = activity;
        interstitialUnit = adUnit;

        // Each load replaces the listener set by the previous one, so only the latest unit's
        // listener receives SDK events.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                AppLogger.logInfo("is i");
                // Resetting both counters here means a later failure starts over with a quiet
                // retry and a retry count of 1.
                onInterstitialLoaded(adUnit);
                interstitialLoadAttempts = 0;
                interstitialRetryCount = 0;
                onInterstitialReady();
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                AppLogger.logInfo("is i @" + ironSourceError);
                // 首次失败延迟 1 秒重试，再次失败则上报并交给 scheduleRetry
                if (interstitialLoadAttempts > 0) {
                    // Reached on the second failure in a row. The first failure (attempts 0) waits
                    // one second and calls retryLoad, which sets attempts to 1 and reloads. If
                    // that reload also fails, the error code is reported, attempts returns to 0
                    // and retryCount becomes 1 for scheduleRetry.
                    reportLoadFailure(adUnit, String.valueOf(ironSourceError.getErrorCode()));
                    interstitialLoadAttempts = 0;
                    interstitialRetryCount++;

                    if (!scheduleRetry(interstitialRetryCount, () -> {
                        scheduleLoad(activity, adUnit);
                    })) {
                        interstitialRetryCount = 0;
                    }
                } else {
                    // new Handler() with no Looper binds to the looper of the thread running this
                    // callback, which must have one.
                    new Handler().postDelayed(() -> {
                        retryLoad(adUnit, activity);
                    }, 1000L);
                }
            }

            // The runnable given to scheduleRetry starts a fresh round through loadInterstitial
            // with attempts already back at 0.
            private void scheduleLoad(AppCompatActivity activity, AdUnit adUnit) {
                loadInterstitial(activity, adUnit);
            }

            private void retryLoad(AdUnit adUnit, AppCompatActivity activity) {
                // Marking the quiet retry as used before reloading sends the next failure to the
                // reporting branch.
                recordLoadFailure(adUnit);
                interstitialLoadAttempts++;
                loadInterstitial(activity, adUnit);
            }

            @Override
            public void onInterstitialAdOpened() {
                AppLogger.logVerbose("is i show @");
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                AppLogger.logVerbose("is i show @");
                // Even with no stored callback the show is still reported to AdTracker, under
                // whatever placement the last show set.
                if (interstitialCallback != null) {
                    interstitialCallback.onShown();
                }
                // 埋点：广告真实展示
                AdTracker.reportShow(reportPosition, adUnit.getUnitId());
            }

            @Override
            public void onInterstitialAdClicked() {
                AppLogger.logVerbose("is i click @" + adUnit.getUnitId());
                AdTracker.reportClick(reportPosition, adUnit.getUnitId());

                // 上报点击数据
                AdClickReporter.report(adUnit.getUnitId());

                AdTracker.recordClickFinish(reportPosition, adUnit.getUnitId());
            }

            @Override
            public void onInterstitialAdClosed() {
                AppLogger.logVerbose("1 onAdHidden");

                if (interstitialCallback != null) {
                    interstitialCallback.onClosed();
                }
                onInterstitialHidden();
                // Reloading right after close keeps an ad ready for the next show; a failed show
                // reloads in the same way.
                loadInterstitial(activity, adUnit);
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                if (interstitialCallback != null) {
                    interstitialCallback.onShowFailed("" + ironSourceError.getErrorCode());
                }
                loadInterstitial(activity, adUnit);
                // 埋点：广告展示失败
                AdTracker.reportShowFailed(reportPosition, adUnit.getUnitId(), String.valueOf(ironSourceError.getErrorCode()));
            }
        });

        // The listener must be installed before this request because the SDK answers through it;
        // onLoadEnd runs when the request is made, not when its result arrives.
        IronSource.loadInterstitial();
        onLoadEnd(adUnit);
    }

    /**
     * Mirrors loadInterstitial's checks and failure reasons, but it makes no load request of its
     * own. Results arrive only through availability changes reported to the listener.
     */
    @Override
    public void loadRewarded(AppCompatActivity activity, AdUnit adUnit) {
        AppLogger.logVerbose("1");
        onRewardedLoadStart(adUnit);

        if (!AdManager.isIronSourceEnabled()) {
            AppLogger.logInfo("no_ironsource");
            reportRewardedLoadFailure(adUnit, "no_ironsource");
            return;
        }

        if (isOverLimit(adUnit)) {
            AppLogger.logInfo("do_not_load");
            reportRewardedLoadFailure(adUnit, "do_not_load");
            return;
        }

        this.activity = activity;
        rewardedUnit = adUnit;

        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                // Rewarded shows are reported when the ad opens; interstitial shows are reported
                // when the show succeeds.
                if (nativeCallback != null) {
                    nativeCallback.onShown();
                }
                AppLogger.logVerbose("is reward show," + adUnit.getUnitId());
                //	埋点：广告展示
                AdTracker.reportShow(reportPosition, adUnit.getUnitId());
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (nativeCallback != null) {
                    nativeCallback.onClosed();
                }
                onRewardedHidden();
                // 广告关闭回调进行下一次加载
                loadRewarded(activity, adUnit);
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                if (!available) {
                    AppLogger.logInfo("is reward @ad_null, @" + adUnit.getUnitId());
                    // 首次不可用延迟 1 秒重试，再次不可用则上报并交给 scheduleRetry
                    if (rewardedLoadAttempts > 0) {
                        // Unavailability counts as a load failure, with the same two-step retry as
                        // the interstitial and "ad_null" as the reason in place of an error code.
                        reportRewardedLoadFailure(adUnit, "ad_null");
                        rewardedLoadAttempts = 0;
                        rewardedRetryCount++;

                        if (!scheduleRetry(rewardedRetryCount, () -> {
                            scheduleLoad(activity, adUnit);
                        })) {
                            rewardedRetryCount = 0;
                        }
                    } else {
                        new Handler().postDelayed(() -> {
                            retryLoad(adUnit, activity);
                        }, 1000L);
                    }
                } else {
                    // Availability counts as a successful load and resets both counters.
                    onRewardedLoaded(adUnit);
                    AppLogger.logInfo("is rewardedAd " + adUnit.getUnitId());
                    rewardedLoadAttempts = 0;
                    rewardedRetryCount = 0;
                    onRewardedReady();
                }
            }

            private void scheduleLoad(AppCompatActivity activity, AdUnit adUnit) {
                loadRewarded(activity, adUnit);
            }

            private void retryLoad(AdUnit adUnit, AppCompatActivity activity) {
                recordLoadFailure(adUnit);
                rewardedLoadAttempts++;
                loadRewarded(activity, adUnit);
            }

            // Start and end events are ignored; only open, close, reward, click and show failure
            // reach the callback or the trackers.
            @Override
            public void onRewardedVideoAdStarted() {

            }

            @Override
            public void onRewardedVideoAdEnded() {

            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                AppLogger.logVerbose("is onUserRewarded");
                // The reward is only forwarded; granting it is left to the callback.
                if (nativeCallback != null) {
                    nativeCallback.onRewarded();
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                if (nativeCallback != null) {
                    nativeCallback.onShowFailed("" + ironSourceError.getErrorCode());
                }
                loadRewarded(activity, adUnit);
                //	埋点：广告展示失败
                AdTracker.reportShowFailed(reportPosition, adUnit.getUnitId(), String.valueOf(ironSourceError.getErrorCode()));
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                AppLogger.logVerbose("is onRewardedVideoAdClicked");
                AdTracker.reportClick(reportPosition, adUnit.getUnitId());

                // 上报点击数据
                AdClickReporter.report(adUnit.getUnitId());

                AdTracker.recordClickFinish(reportPosition, adUnit.getUnitId());
            }
        });

        onLoadEnd(adUnit);
    }

    @Override
    public boolean isInterstitialReady(AdUnit adUnit) {
        // Readiness comes from the SDK as a whole; adUnit is not consulted. The same holds for
        // isRewardedReady.
        return IronSource.isInterstitialReady();
    }

    @Override
    public boolean isRewardedReady(AdUnit adUnit) {
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public boolean showInterstitial(AppCompatActivity activity, AdUnit adUnit, AdCallback callback, String placement) {
        // The limit is checked first, so an over-limit unit reports "over_limit" even when an ad
        // is loaded. A false return leaves the stored callback and placement unchanged.
        if (isOverLimit(adUnit)) {
            AppLogger.logVerbose("is i show false over limit");
            // 埋点：展示失败（超出限制）
            AdTracker.reportShowFailed(placement, adUnit.getUnitId(), "over_limit");
            return false;
        }
        if (!isInterstitialReady(adUnit)) {
            // 埋点：展示失败（未加载）
            AdTracker.reportShowFailed(placement, adUnit.getUnitId(), "no_loaded");
            return false;
        }

        // Stored before showInterstitial because the listener's show, click and close events read
        // these fields; they stay until the next show call replaces them.
        interstitialCallback = callback;
        reportPosition = placement;
        AppLogger.logInfo("1");
        IronSource.showInterstitial();
        return true;
    }

    /**
     * Shows IronSource rewarded video, with the same checks and failure reasons as showInterstitial.
     */
    @Override
    public boolean showRewarded(AppCompatActivity activity, AdUnit adUnit, AdCallback callback, String placement) {
        if (isOverLimit(adUnit)) {
            AppLogger.logVerbose("is i show false over limit");
            // 埋点：展示失败（超出限制）
            AdTracker.reportShowFailed(placement, adUnit.getUnitId(), "over_limit");
            return false;
        }
        if (!isRewardedReady(adUnit)) {
            // 埋点：展示失败（未加载）
            AdTracker.reportShowFailed(placement, adUnit.getUnitId(), "no_loaded");
            return false;
        }

        // Set before showRewardedVideo for the same reason as in showInterstitial.
        reportPosition = placement;
        nativeCallback = callback;
        IronSource.showRewardedVideo();
        return true;
    }

    /**
     * Empty hooks, called from the close callbacks just before the next load starts.
     */
    private void onInterstitialHidden() {

    }

    private void onRewardedHidden() {

    }

    /**
     * Only interstitial and rewarded ads are served here; the banner, splash, native and app-open
     * members below return false or null, or do nothing.
     */
    public void doLoadRewarded(AppCompatActivity activity, AdUnit adUnit, AdPlatform.PlatformAdListener listener) {

    }

    protected void doLoadBanner(AppCompatActivity activity, AdUnit adUnit) {

    }

    public boolean isSplashReady(AdUnit adUnit) {
        return false;
    }

    /**
     * This no-argument overload always returns false, unlike isRewardedReady(adUnit), which asks
     * the SDK.
     */
    public boolean isRewardedReady() {
        return false;
    }

    @Override
    public boolean isBannerReady(AdUnit adUnit) {
        return false;
    }

    public View createNativeView(ViewGroup container, AppCompatActivity activity, AdUnit adUnit, AdCallback callback, String placement) {
        return null;
    }

    public boolean showBanner(ViewGroup container, AdUnit adUnit, AdCallback callback, String placement) {
        return false;
    }

    public boolean showNativeInterstitial(AppCompatActivity activity, AdUnit adUnit, AdCallback callback, String placement) {
        return false;
    }

    @Override
    public boolean showAppOpen(AppCompatActivity activity, AdUnit adUnit, AdCallback callback, String placement) {
        return false;
    }

    protected void doLoadSplash(Context context, AdUnit adUnit) {

    }

    public void destroy() {

    }

    public void resume() {

    }

    protected void doShowSplash(AppCompatActivity activity, AdUnit adUnit) {

    }
}
