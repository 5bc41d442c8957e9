/*
 * Keeps one pending listener per format, in an array indexed by the format constants. A public
 * load*Ad stores the listener and then calls a protected hook, which a subclass overrides to start
 * its network load. The subclass answers through on*Loaded, report*LoadFailure or
 * report*LoadBlocked, which all end in deliver; deliver empties the slot before it calls the
 * listener, so each load hears at most one result. The readiness and show methods answer false or
 * null unless overridden, while the supports* methods answer true. Retries go through one
 * main-thread Handler with delays that double each time.
 */
package com.free.iab.vip.ad.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.AppSettings;

import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.base.util.ServiceState;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdClickReporter;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.vad.AdManager;

/**
 * Base of the ad networks. Presenters load through the load*Ad methods, which keep their listener;
 * each platform overrides the hooks of the formats it serves and reports through the on*Loaded
 * and report*Load* methods, which hand the result to that listener once. A format a platform does
 * not serve fails at once.
 */
public abstract class AdPlatform {
    /**
     * Retry counts 0 through 6 are scheduled and 7 gives up, so the longest wait is 1000 << 6 =
     * 64000 ms.
     */
    private static final int MAX_RETRY_COUNT = 6;
    /**
     * Static, so every platform instance posts its retries to the same main-thread queue.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    protected AppCompatActivity activity;
    protected Context appOpenContext;
    protected AdUnit interstitialUnit;
    protected AdUnit rewardedUnit;
    protected AdUnit nativeUnit;
    protected AdUnit appOpenUnit;

    /**
     * Indices into both listeners and FORMATS, so their order must match the order of the names in
     * FORMATS.
     */
    private static final int INTERSTITIAL = 0;
    private static final int REWARDED = 1;
    private static final int REWARDED_INTERSTITIAL = 2;
    private static final int NATIVE = 3;
    private static final int APP_OPEN = 4;
    private static final String[] FORMATS = {"interstitial", "rewarded", "rewarded interstitial", "native", "app open"};
    /** The listener of the last load of each format, until it hears its result. */
    private final PlatformAdListener[] listeners = new PlatformAdListener[FORMATS.length];

    public interface PlatformAdListener {
        void onAdResult(AdUnit unit, boolean result);
    }

    /**
     * Each supports* method answers true unless a platform overrides it to turn a format off.
     */
    public boolean supportsInterstitial() {
        return true;
    }

    public boolean supportsRewarded() {
        return true;
    }

    public boolean supportsNative() {
        return true;
    }

    public boolean supportsAppOpen() {
        return true;
    }

    /**
     * The listener is stored before the hook runs because a hook may report at once (the default
     * hook fails synchronously), and deliver reads the slot. A second load before the first result
     * replaces the listener, so the first one never hears back.
     */
    public void loadInterstitialAd(AppCompatActivity activity, AdUnit unit, PlatformAdListener listener) {
        listeners[INTERSTITIAL] = listener;
        loadInterstitial(activity, unit);
    }

    public void loadRewardedAd(AppCompatActivity activity, AdUnit unit, PlatformAdListener listener) {
        listeners[REWARDED] = listener;
        loadRewarded(activity, unit);
    }

    public void loadRewardedInterstitialAd(AppCompatActivity activity, AdUnit unit, PlatformAdListener listener) {
        listeners[REWARDED_INTERSTITIAL] = listener;
        loadRewardedInterstitial(activity, unit);
    }

    public void loadNativeAd(AppCompatActivity activity, AdUnit unit, PlatformAdListener listener) {
        listeners[NATIVE] = listener;
        // Native is the one format whose hook is also given the listener.
        loadNative(activity, unit, listener);
    }

    public void loadAppOpenAd(Context context, AdUnit unit, PlatformAdListener listener) {
        listeners[APP_OPEN] = listener;
        loadAppOpen(context, unit);
    }

    /**
     * Banner loads store no listener, so no result for them ever goes through deliver.
     */
    public void loadBannerAd(AppCompatActivity activity, AdUnit unit, PlatformAdListener listener) {
        preloadBanner(activity, unit);
    }

    /**
     * The default hooks fail at once with "unsupported"; the failure is logged, tracked and
     * delivered as false to the stored listener.
     */
    protected void loadInterstitial(AppCompatActivity activity, AdUnit unit) {
        reportLoadFailure(unit, "unsupported");
    }

    protected void loadRewarded(AppCompatActivity activity, AdUnit unit) {
        reportRewardedLoadFailure(unit, "unsupported");
    }

    protected void loadRewardedInterstitial(AppCompatActivity activity, AdUnit unit) {
        reportRewardedInterstitialLoadFailure(unit, "unsupported");
    }

    protected void loadNative(AppCompatActivity activity, AdUnit unit, PlatformAdListener listener) {
        reportNativeLoadFailure(unit, "unsupported");
    }

    protected void loadAppOpen(Context context, AdUnit unit) {
        reportAppOpenLoadFailure(unit, "unsupported");
    }

    protected void preloadBanner(AppCompatActivity activity, AdUnit unit) {
    }

    /**
     * Nothing is ready unless a platform overrides the check.
     */
    public boolean isInterstitialReady(AdUnit unit) {
        return false;
    }

    public boolean isRewardedReady(AdUnit unit) {
        return false;
    }

    public boolean isRewardedInterstitialReady(AdUnit unit) {
        return false;
    }

    public boolean isNativeReady() {
        return false;
    }

    public boolean isAppOpenReady(AdUnit unit) {
        return false;
    }

    public boolean isBannerReady(AdUnit unit) {
        return false;
    }

    public boolean isAppOpenShowing(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        return false;
    }

    /**
     * The default show methods show nothing: they return false, or null for a banner.
     */
    public boolean showInterstitial(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        return false;
    }

    public boolean showRewarded(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        return false;
    }

    public boolean showRewardedInterstitial(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        return false;
    }

    public boolean showAppOpen(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        return false;
    }

    public boolean showNative(ViewGroup layout, AdUnit unit, AdCallback callback, String showName) {
        return false;
    }

    public View showBanner(ViewGroup layout, AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        return null;
    }

    public void releaseNativeAd() {
    }

    public void hideBanner() {
    }

    /**
     * True when the unit asks for the traffic path the app's own traffic takes now: through the
     * VPN while it is connected and the app proxies itself, direct otherwise.
     */
    protected boolean isSameProxy(AdUnit unit) {
        // Example: VPN connected and isProxySelf true gives proxied true, so only a unit with
        // isNeedProxy true matches. Disconnected gives proxied false, so only a unit with
        // isNeedProxy false matches.
        boolean proxied = ServiceState.getConnected() && AppSettings.getInstance().isProxySelf();
        return unit.isNeedProxy() == proxied;
    }

    protected boolean isOverLimit(AdUnit unit) {
        // Combines this unit's click count from AdClickReporter with the shared limit from
        // AdManager.
        return AdClickReporter.isOverLimit(unit.getUnitId(), AdManager.getInstance().getLimitTimes());
    }

    /**
     * Runs the retry after 2^count seconds, e.g. 2 s for the first; past MAX_RETRY_COUNT it gives
     * up and returns false.
     */
    protected boolean scheduleRetry(int count, Runnable retry) {
        // Example: count 1 posts after 2000 ms; count 7 returns false and posts nothing.
        if (count > MAX_RETRY_COUNT) {
            return false;
        }
        handler.postDelayed(retry, 1000L << count);
        return true;
    }

    /**
     * A retry runs the full public load path, so the listener is stored again before the hook
     * starts.
     */
    protected void retryInterstitial(AppCompatActivity activity, AdUnit unit, PlatformAdListener listener) {
        loadInterstitialAd(activity, unit, listener);
    }

    protected void retryRewarded(AppCompatActivity activity, AdUnit unit, PlatformAdListener listener) {
        loadRewardedAd(activity, unit, listener);
    }

    protected void retryAppOpen(Context context, AdUnit unit, PlatformAdListener listener) {
        loadAppOpenAd(context, unit, listener);
    }

    private static void log(String event, AdUnit unit) {
        AppLogger.logVerbose(event + " " + unit);
    }

    /**
     * The listener hears one result for its load; a later result, of a retry, goes to the
     * listener of the next load.
     */
    private void deliver(int format, AdUnit unit, boolean loaded) {
        // Emptied before the call so that a listener starting a new load inside onAdResult keeps
        // its freshly stored listener instead of having it wiped afterwards.
        PlatformAdListener listener = listeners[format];
        listeners[format] = null;
        // Null when no load is pending or its result was already delivered; the result is then
        // dropped.
        if (listener != null) {
            listener.onAdResult(unit, loaded);
        }
    }

    /** A load the platform refused to start; tracked only when asked. */
    private void blocked(int format, AdUnit unit, String reason, boolean tracked) {
        log(FORMATS[format] + " load blocked: " + reason, unit);
        // With tracked false a blocked load is only logged, not sent to analytics.
        if (tracked) {
            AdTracker.reportLoadFailed(unit.getUnitId(), reason);
        }
        deliver(format, unit, false);
    }

    private void failed(int format, AdUnit unit, String reason) {
        log(FORMATS[format] + " load failed: " + reason, unit);
        // Unlike a blocked load, a failed one is always sent to analytics.
        AdTracker.reportLoadFailed(unit.getUnitId(), reason);
        deliver(format, unit, false);
    }

    /**
     * The load-start hooks only write to the verbose log.
     */
    protected void onLoadStart(AdUnit unit) {
        log("interstitial load", unit);
    }

    protected void onRewardedLoadStart(AdUnit unit) {
        log("rewarded load", unit);
    }

    protected void onRewardedInterstitialLoadStart(AdUnit unit) {
        log("rewarded interstitial load", unit);
    }

    protected void onNativeLoadStart(AdUnit unit) {
        log("native load", unit);
    }

    protected void onAppOpenLoadStart(AdUnit unit) {
        log("app open load", unit);
    }

    protected void onLoadEnd(AdUnit unit) {
    }

    protected void notifyAdLoaded(Object ad) {
        AppLogger.logVerbose("loaded " + ad);
    }

    /** A first failure that is retried at once; only the retry's result reaches the listener. */
    protected void recordLoadFailure(AdUnit unit) {
        // Tracks a failure with no placement and the reason "load_retry", and delivers nothing, so
        // the stored listener keeps waiting for the retry's result.
        AdTracker.recordFailure(null, unit.getUnitId(), "load_retry");
    }

    /**
     * The success reports: each one delivers true to the listener pending for its format.
     */
    protected void onInterstitialLoaded(AdUnit unit) {
        deliver(INTERSTITIAL, unit, true);
    }

    protected void onRewardedLoaded(AdUnit unit) {
        deliver(REWARDED, unit, true);
    }

    protected void onRewardedInterstitialLoaded(AdUnit unit) {
        deliver(REWARDED_INTERSTITIAL, unit, true);
    }

    protected void onNativeLoaded(AdUnit unit) {
        deliver(NATIVE, unit, true);
    }

    protected void onAppOpenLoaded(AdUnit unit) {
        deliver(APP_OPEN, unit, true);
    }

    /**
     * Hooks with no base behaviour; a subclass may override them.
     */
    protected void onInterstitialReady() {
    }

    protected void onRewardedReady() {
    }

    protected void onAppOpenReady() {
    }

    protected void onNativeOpened() {
    }

    /**
     * The plain report methods, without a format in their names, belong to the interstitial
     * format.
     */
    protected void reportLoadBlocked(AdUnit unit, String reason, boolean tracked) {
        blocked(INTERSTITIAL, unit, reason, tracked);
    }

    protected void reportLoadFailure(AdUnit unit, String reason) {
        failed(INTERSTITIAL, unit, reason);
    }

    protected void reportRewardedLoadBlocked(AdUnit unit, String reason, boolean tracked) {
        blocked(REWARDED, unit, reason, tracked);
    }

    protected void reportRewardedLoadFailure(AdUnit unit, String reason) {
        failed(REWARDED, unit, reason);
    }

    protected void reportRewardedInterstitialLoadBlocked(AdUnit unit, String reason, boolean tracked) {
        blocked(REWARDED_INTERSTITIAL, unit, reason, tracked);
    }

    protected void reportRewardedInterstitialLoadFailure(AdUnit unit, String reason) {
        failed(REWARDED_INTERSTITIAL, unit, reason);
    }

    protected void reportNativeLoadBlocked(AdUnit unit, String reason, boolean tracked) {
        blocked(NATIVE, unit, reason, tracked);
    }

    protected void reportNativeLoadFailure(AdUnit unit, String reason) {
        failed(NATIVE, unit, reason);
    }

    protected void reportAppOpenLoadBlocked(AdUnit unit, String reason, boolean tracked) {
        blocked(APP_OPEN, unit, reason, tracked);
    }

    protected void reportAppOpenLoadFailure(AdUnit unit, String reason) {
        failed(APP_OPEN, unit, reason);
    }
}
