/*
 * Loads, caches and shows Google Mobile Ads interstitial, rewarded, rewarded interstitial, app
 * open, native and banner ads for the AdPlatform base class. Each load method runs the same gate
 * (AdManager.shouldShowAds, isSameProxy, isOverLimit), then sends a request. Its callback stores
 * the ad in a field that the matching is...Ready and show... methods read. A failed load reloads
 * once at once. A second failure is reported, and for most formats scheduleRetry is then asked to
 * try later with a growing retry count. Show methods attach a FullScreenContentCallback that drops
 * the cached ad and starts a new load when the ad is dismissed or fails to show.
 */
package com.free.iab.vip.ad.platform;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.AppLogger;

import com.free.iab.vip.R;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdClickReporter;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.nativead.NativeTemplateStyle;
import com.free.iab.vip.ad.nativead.TemplateView;
import com.free.iab.vip.vad.AdManager;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class AdMobPlatform extends AdPlatform {

    // Interstitial
    private InterstitialAd interstitialAd;
    /**
     * Count of scheduled interstitial retries handed to scheduleRetry; it goes back to 0 after a
     * successful load or when scheduleRetry returns false.
     */
    protected int interstitialRetryCount = 0;
    // Banner
    private AdView bannerAdView;
    // Rewarded
    private RewardedAd rewardedAd;
    /**
     * Rewarded counterpart of interstitialRetryCount, with the same reset rules.
     */
    private int rewardedRetryCount = 0;
    // App Open
    private AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback;
    private int appOpenRetryCount = 0;
    /**
     * Works as a 0/1 toggle: 0 means the next failure triggers an immediate reload, 1 means the
     * next failure is reported and handed to scheduleRetry; a successful load sets it back to 0.
     */
    protected int interstitialFailCount = 0;
    private int rewardedFailCount = 0;
    // native
    private AdCallback nativeCallback;
    /**
     * Both native views are inflated again on every loadNative that passes the gate; showNative
     * picks one by showName.
     */
    private View commonNativeView = null;
    private View boardNativeView = null;
    /**
     * Current native ad; replaceNativeAd destroys the previous one before this field is
     * overwritten, so only one is held at a time.
     */
    private NativeAd nativeAd = null;
    // reward interstitial
    private RewardedInterstitialAd rewardedInterstitialAd;
    private int rewardedInterstitialFailCount = 0;
    // app open
    private AppOpenAd appOpenAd = null;
    /**
     * Wall-clock milliseconds of the last successful app open load; while it is 0 the age check in
     * isAppOpenFresh sees a huge difference and reports the ad as stale.
     */
    private long appOpenLoadTime = 0;
    private int appOpenFailCount = 0;
    /**
     * True from onAdShowedFullScreenContent until dismissal or show failure; while set,
     * showAppOpen returns true without showing anything.
     */
    private boolean appOpenShowing = false;

    private void clearInterstitial() {
        this.interstitialAd = null;
    }

    private void clearRewarded() {
        this.rewardedAd = null;
    }

    private void clearRewardedInterstitial() {
        this.rewardedInterstitialAd = null;
    }

    /**
     * Adds the network extra npa=1 only when the stored consent status is NON_PERSONALIZED; if
     * reading consent throws, the error is logged and a plain request is still returned.
     */
    private AdRequest buildAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        Bundle extras;
        try {
            if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                AppLogger.logVerbose("adRequest is npa");
                extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
        } catch (Exception e) {
            AppLogger.logError("error", e);
        }
        return builder.build();
    }

    /**
     * Plain request with no consent extras; loadAppOpen is its only caller.
     */
    private AdRequest buildDefaultAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Width in dp is the pixel width divided by density, truncated; for example 1080 px at density
     * 2.75 gives 392.7, so 392 dp is passed to the adaptive size lookup.
     */
    protected static AdSize adaptiveBannerSize(AppCompatActivity activity) {
        // Determine the screen width in dp to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Only the exact name "board_native" selects the board view; every other name falls back to
     * the common view, and a null showName throws at equals.
     */
    private View getNativeView(String showName) {
        if (showName.equals("board_native")) {
            return boardNativeView;
        } else {
            return commonNativeView;
        }
    }

    /**
     * Background colour follows the same name split as getNativeView, so the board view gets the
     * small-ad colour.
     */
    private int getNativeBackgroundColor(TemplateView nativeTemplate, String showName) {
        if (showName.equals("board_native")) {
            return nativeTemplate.getResources().getColor(R.color.colorNativeAdSmallBackground);
        } else {
            return nativeTemplate.getResources().getColor(R.color.colorNativeAdBackground);
        }
    }

    private void onNativeAdLoaded(AdUnit unit, NativeAd nativeAd) {
        // The old ad is destroyed before the new one is stored and announced, so listeners never
        // get an ad that is about to be destroyed.
        replaceNativeAd(nativeAd);
        onNativeLoaded(unit);
        notifyAdLoaded(this.nativeAd);
        AppLogger.logInfo("native loaded " + unit);
    }

    /**
     * Issues a request without consent extras and needs bannerAdView to exist already, which
     * preloadBanner ensures by calling createBanner first.
     */
    private void requestBanner() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        bannerAdView.loadAd(adRequest);
    }

    /**
     * Builds a new AdView sized to the full screen width; its listener reports load failures with
     * the error code, and counts onAdOpened as both a click and an engagement.
     */
    private void createBanner(AppCompatActivity activity, AdUnit unit) {
        bannerAdView = new AdView(activity);
        bannerAdView.setAdUnitId(unit.getUnitId());

        AdSize adSize = adaptiveBannerSize(activity);

        AppLogger.logVerbose("adSize.height = " + adSize.getHeight());

        bannerAdView.setAdSize(adSize);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AppLogger.logVerbose("banner code=" + loadAdError.getCode() + " msg=" + loadAdError.getMessage());
                AdTracker.reportLoadFailed(unit.getUnitId(), String.valueOf(loadAdError.getCode()));
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AppLogger.logVerbose("banner onAdImpression adunit = " + unit);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AppLogger.logVerbose("banner adUnit=" + unit.getUnitId());
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AppLogger.logVerbose("banner onAdOpened");
                AdTracker.reportClick("banner", unit.getUnitId());
                AdTracker.reportEngagement("banner", unit.getUnitId());
            }
        });
    }

    /**
     * Applies the background colour for this showName, binds the ad to the template and makes it
     * visible; the template must come from the view chosen for the same showName.
     */
    private void bindNativeAd(@NonNull NativeAd nativeAd, @NonNull TemplateView nativeTemplate, String showName) {
        int colorInt = getNativeBackgroundColor(nativeTemplate, showName);
        ColorDrawable colorDrawable = new ColorDrawable(colorInt);
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                .withMainBackgroundColor(colorDrawable)
                .build();
        nativeTemplate.setStyles(styles);
        nativeTemplate.setNativeAd(nativeAd);
        nativeTemplate.setVisibility(View.VISIBLE);
    }

    /**
     * Passing null destroys and clears the current ad; the load failure, open, over-limit and
     * release paths all use this.
     */
    private void replaceNativeAd(NativeAd newNativeAd) {
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        nativeAd = newNativeAd;
    }

    /**
     * True when less than numHours hours have passed since appOpenLoadTime; with numHours 1 the
     * limit is 3,600,000 ms, so an ad loaded 59 minutes ago (3,540,000 ms) is fresh and one loaded
     * 61 minutes ago is not.
     */
    private boolean isAppOpenFresh(long numHours) {
        long numMilliSecondsPerHour = 3600000;
        long dateDifference = System.currentTimeMillis() - this.appOpenLoadTime;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    @Override
    public void loadInterstitial(AppCompatActivity activity, AdUnit unit) {
        // onLoadStart runs before the gate, so blocked attempts are still recorded as started,
        // while onLoadEnd is reached only when a request is actually sent.
        onLoadStart(unit);
        // Disabled ads and proxy mismatch are reported as blocked, while the limit case is
        // reported as a load failure.
        if (!AdManager.shouldShowAds()) {
            AppLogger.logInfo("no_admob");
            reportLoadBlocked(unit, "no_admob", false);
            return;
        }

        if (!isSameProxy(unit)) {
            AppLogger.logInfo("no_same_proxy");
            reportLoadBlocked(unit, "no_same_proxy", false);
            return;
        }

        if (isOverLimit(unit)) {
            AppLogger.logInfo("do_not_load");
            reportLoadFailure(unit, "do_not_load");
            return;
        }

        // Stores the activity and unit in base-class fields before the request, replacing any
        // earlier interstitial unit.
        this.activity = activity;
        interstitialUnit = unit;
        // The request completes asynchronously, so the onLoadEnd call below runs right after
        // sending it, before either callback method runs.
        InterstitialAd.load(activity, unit.getUnitId(), buildAdRequest(activity.getApplicationContext()), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                super.onAdLoaded(ad);
                interstitialAd = ad;
                notifyAdLoaded(interstitialAd);
                onInterstitialLoaded(unit);
                // A success clears both counters, so the next failure starts again with an
                // immediate reload.
                interstitialFailCount = 0;
                interstitialRetryCount = 0;
                AppLogger.logInfo("interstitialAd " + unit.getUnitId() + ", p = " + unit.isNeedProxy());
                onInterstitialReady();
            }

            private void retry(AppCompatActivity activity, AdUnit unit) {
                retryInterstitial(activity, unit, null);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AppLogger.logInfo("interstitialAd " + unit.getUnitId() + ", p = " + unit.isNeedProxy());
                AppLogger.logInfo("admob i @" + loadAdError.getCode() + ", @" + loadAdError.getMessage());

                // The first failure reloads at once; a repeated failure is reported and a later retry is scheduled.
                if (interstitialFailCount > 0) {
                    // Trace: first failure (count 0) records it, sets the count to 1 and reloads.
                    // A second failure reports, resets it to 0, raises interstitialRetryCount to 1
                    // and schedules a retry. That retry again gets one immediate reload before the
                    // next report.
                    reportLoadFailure(unit, String.valueOf(loadAdError.getCode()));
                    interstitialFailCount = 0;
                    interstitialRetryCount++;

                    boolean retry = scheduleRetry(interstitialRetryCount, () -> retry(activity, unit));
                    if (!retry) {
                        interstitialRetryCount = 0;
                    }
                } else {
                    recordLoadFailure(unit);
                    interstitialFailCount++;
                    // The reload goes back through loadInterstitial, so the gate checks run again
                    // and can stop it.
                    loadInterstitial(activity, unit);
                }
            }
        });
        onLoadEnd(unit);
    }

    @Override
    public void loadNative(AppCompatActivity activity, AdUnit unit, PlatformAdListener listener) {
        onNativeLoadStart(unit);
        if (!AdManager.shouldShowAds()) {
            AppLogger.logInfo("no_admob");
            reportNativeLoadBlocked(unit, "no_admob", false);
            return;
        }

        if (!isSameProxy(unit)) {
            AppLogger.logInfo("no_same_proxy");
            reportNativeLoadBlocked(unit, "no_same_proxy", false);
            return;
        }

        // Over the limit also destroys any native ad already held, unlike the blocked paths above,
        // which leave it in place.
        if (isOverLimit(unit)) {
            AppLogger.logInfo("do_not_load");
            replaceNativeAd(null);
            reportNativeLoadFailure(unit, "do_not_load");
            return;
        }

        this.activity = activity;
        nativeUnit = unit;

        // Inflated with no parent; showNative attaches them later. Each load replaces both views,
        // so a view still shown in a layout is no longer the one tracked here.
        commonNativeView = activity.getLayoutInflater().inflate(R.layout.v_ad_native, null);
        boardNativeView = activity.getLayoutInflater().inflate(R.layout.v_ad_native_2, null);

        AdLoader adLoader = new AdLoader.Builder(activity.getApplicationContext(), unit.getUnitId())
                .forNativeAd(nativeAd -> onNativeAdLoaded(unit, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AppLogger.logVerbose("admob native click " + unit.getUnitId());
                        // A native click is counted as a click, an engagement and a click report,
                        // all keyed by the unit id.
                        AdTracker.reportClick("common_native", unit.getUnitId());
                        AdTracker.reportEngagement("common_native", unit.getUnitId());
                        AdClickReporter.report(unit.getUnitId());
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        AppLogger.logInfo("admob native @" + loadAdError.getCode() + ", @" + loadAdError.getMessage());
                        // Native failures drop the current ad and are reported at once; there is
                        // no immediate reload or scheduled retry for this format.
                        replaceNativeAd(null);
                        reportNativeLoadFailure(unit, String.valueOf(loadAdError.getCode()));
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        AppLogger.logVerbose("admob native opened");
                        // Opening the ad destroys it, so isNativeReady turns false until the next
                        // load; the base hook runs before the stored show callback.
                        replaceNativeAd(null);
                        onNativeOpened();
                        if (nativeCallback != null) {
                            nativeCallback.onOpened();
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        adLoader.loadAd(buildAdRequest(activity.getApplicationContext()));
        onLoadEnd(unit);
    }

    @Override
    public void loadRewarded(AppCompatActivity activity, AdUnit unit) {
        onRewardedLoadStart(unit);
        if (!AdManager.shouldShowAds()) {
            AppLogger.logInfo("no_admob");
            reportRewardedLoadBlocked(unit, "no_admob", false);
            return;
        }

        if (!isSameProxy(unit)) {
            AppLogger.logInfo("no_same_proxy");
            reportRewardedLoadBlocked(unit, "no_same_proxy", false);
            return;
        }

        if (isOverLimit(unit)) {
            AppLogger.logInfo("do_not_load");
            reportRewardedLoadFailure(unit, "do_not_load");
            return;
        }

        this.activity = activity;
        this.rewardedUnit = unit;
        // Same gate, store and retry flow as loadInterstitial, but rewardedAd is also cleared on
        // every failure.
        RewardedAd.load(activity, unit.getUnitId(), buildAdRequest(activity.getApplicationContext()), new RewardedAdLoadCallback() {
            private void retry(AppCompatActivity activity, AdUnit unit) {
                retryRewarded(activity, unit, null);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AppLogger.logInfo("admob reward @" + loadAdError.getCode() + ", @" + loadAdError.getMessage());
                rewardedAd = null;

                if (rewardedFailCount > 0) {
                    reportRewardedLoadFailure(unit, String.valueOf(loadAdError.getCode()));
                    rewardedFailCount = 0;
                    rewardedRetryCount++;

                    // Same scheme as interstitials: each reported failure raises the retry count
                    // passed to scheduleRetry, and a false result resets it to 0.
                    boolean retry = scheduleRetry(rewardedRetryCount, () -> retry(activity, unit));
                    if (!retry) {
                        rewardedRetryCount = 0;
                    }
                } else {
                    recordLoadFailure(unit);
                    rewardedFailCount++;
                    loadRewarded(activity, unit);
                }
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                // Both rewarded counters are cleared only after the ad, listeners and base hooks
                // are updated.
                rewardedAd = ad;
                notifyAdLoaded(rewardedAd);
                onRewardedLoaded(unit);
                AppLogger.logInfo("admob rewardedAd ," + unit.getUnitId());
                rewardedFailCount = 0;
                rewardedRetryCount = 0;
                onRewardedReady();
            }
        });
        onLoadEnd(unit);
    }

    @Override
    protected void loadRewardedInterstitial(AppCompatActivity activity, AdUnit unit) {
        onRewardedInterstitialLoadStart(unit);
        if (!AdManager.shouldShowAds()) {
            AppLogger.logInfo("no_admob");
            reportRewardedInterstitialLoadBlocked(unit, "no_admob", false);
            return;
        }

        if (!isSameProxy(unit)) {
            AppLogger.logInfo("no_same_proxy");
            reportRewardedInterstitialLoadBlocked(unit, "no_same_proxy", false);
            return;
        }

        if (isOverLimit(unit)) {
            AppLogger.logInfo("do_not_load");
            reportRewardedInterstitialLoadFailure(unit, "do_not_load");
            return;
        }

        // Unlike the other formats, this neither stores the activity or unit nor schedules a later
        // retry; a repeated failure is only reported.
        RewardedInterstitialAd.load(activity, unit.getUnitId(), buildAdRequest(activity.getApplicationContext()), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AppLogger.logInfo("admob reward i @" + loadAdError.getCode() + ", @" + loadAdError.getMessage());

                // Trace: the first failure reloads at once with the count at 1; if that reload
                // fails too, the failure is reported, the count returns to 0 and loading stops
                // until something calls this method again.
                if (rewardedInterstitialFailCount > 0) {
                    reportRewardedInterstitialLoadFailure(unit, String.valueOf(loadAdError.getCode()));
                    rewardedInterstitialFailCount = 0;
                } else {
                    recordLoadFailure(unit);
                    rewardedInterstitialFailCount++;
                    loadRewardedInterstitial(activity, unit);
                }
            }

            @Override
            public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                super.onAdLoaded(ad);
                AppLogger.logInfo("admob rewarded i@" + unit.getUnitId());
                rewardedInterstitialAd = ad;
                notifyAdLoaded(rewardedInterstitialAd);
                onRewardedInterstitialLoaded(unit);
                // Only the fail count is reset, because this format keeps no retry count.
                rewardedInterstitialFailCount = 0;
            }
        });
        onLoadEnd(unit);
    }

    @Override
    public void releaseNativeAd() {
        replaceNativeAd(null);
    }

    @Override
    public void hideBanner() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
            bannerAdView = null;
        }
    }

    @Override
    public boolean isAppOpenReady(AdUnit unit) {
        // Ready only with a cached ad, loaded less than one hour ago, and a matching proxy for
        // this unit.
        return appOpenAd != null && isAppOpenFresh(1) && isSameProxy(unit);
    }

    @Override
    public boolean isInterstitialReady(AdUnit unit) {
        return interstitialAd != null && isSameProxy(unit);
    }

    @Override
    public boolean isNativeReady() {
        // Does not check the proxy or limits; the views are non-null after any gated load, so this
        // mostly depends on nativeAd.
        return (commonNativeView != null || boardNativeView != null) && nativeAd != null;
    }

    @Override
    public boolean isRewardedReady(AdUnit unit) {
        return rewardedAd != null && isSameProxy(unit);
    }

    @Override
    public boolean isRewardedInterstitialReady(AdUnit unit) {
        return rewardedInterstitialAd != null && isSameProxy(unit);
    }

    @Override
    public boolean showAppOpen(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        // Returns true while an app open ad is on screen, so a second request counts as handled
        // without showing again.
        if (appOpenShowing) {
            return true;
        }
        if (!AdManager.shouldShowAds()) {
            AppLogger.logInfo("no_admob");
            return false;
        }

        if (isOverLimit(unit)) {
            AppLogger.logVerbose("admob app open show false over limit");
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "over_limit");
            return false;
        }

        // Freshness is checked before the null check, so before any successful load
        // (appOpenLoadTime 0) the reason is ad_expired; after a dismissal within the hour the
        // reason is ad_null.
        if (!isAppOpenFresh(1)) {
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "ad_expired");
            return false;
        }

        if (activity == null) {
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "activity_null");
            return false;
        }

        if (appOpenAd == null) {
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "ad_null");
            return false;
        }

        // By this point the ad exists and is fresh, so the only condition isAppOpenReady can still
        // fail on is the proxy match, hence the reason reported.
        if (!isAppOpenReady(unit)) {
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "no_same_proxy");
            return false;
        }
        AppLogger.logVerbose("Will show app open ad.");
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (callback != null) {
                    callback.onDismissed();
                }
                // The dismissed ad is dropped and a new load starts, with the activity as the load
                // context.
                appOpenAd = null;
                appOpenShowing = false;
                loadAppOpen(activity, unit);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                if (callback != null) {
                    callback.onError("" + adError.getMessage());
                }
                appOpenAd = null;
                appOpenShowing = false;
                loadAppOpen(activity, unit);
                AdTracker.reportShowFailed(showName, unit.getUnitId(), String.valueOf(adError.getCode()));
            }

            @Override
            public void onAdShowedFullScreenContent() {
                if (callback != null) {
                    callback.onShown();
                }
                // The flag is set only once the content is actually shown, so failures before this
                // point leave showAppOpen able to try again.
                appOpenShowing = true;

                if (unit != null) {
                    AdTracker.reportShow(showName, unit.getUnitId());
                    // An app open show is reported as both a show and a click.
                    AdTracker.reportClick(showName, unit.getUnitId());
                }
            }
        };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
        return true;
    }

    @Override
    public View showBanner(ViewGroup layout, AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        if (layout == null) {
            return null;
        }
        if (!AdManager.shouldShowAds()) {
            AppLogger.logInfo("no_admob");
            return null;
        }

        if (!isSameProxy(unit)) {
            AppLogger.logInfo("no same proxy");
            return null;
        }

        if (isOverLimit(unit)) {
            AppLogger.logInfo("doNotLoad");
            return null;
        }

        // Creates and requests the banner on first use; if preloadBanner's own checks return
        // early, bannerAdView stays null and the next line throws.
        if (bannerAdView == null) {
            preloadBanner(activity, unit);
        }
        // The view is added only when it has no parent, so a banner still attached to another
        // layout stays there and is not moved into this one.
        if (bannerAdView.getParent() == null) {
            layout.addView(bannerAdView);
        }
        bannerAdView.setVisibility(View.VISIBLE);
        AppLogger.logVerbose("banner showName=" + showName + " adUnit=" + unit);
        return bannerAdView;
    }

    @Override
    public boolean showInterstitial(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        AppLogger.logVerbose("2");
        if (!AdManager.shouldShowAds()) {
            AppLogger.logInfo("no_admob");
            return false;
        }

        if (isOverLimit(unit)) {
            AppLogger.logVerbose("admob i show false over limit");
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "over_limit");
            return false;
        }

        // The ad-null reason is checked first, so a failing isInterstitialReady below can only
        // mean a proxy mismatch.
        if (interstitialAd == null) {
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "ad_null");
            return false;
        }

        if (!isInterstitialReady(unit)) {
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "no_same_proxy");
            return false;
        }

        if (activity == null) {
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "activity_null");
            return false;
        }

        // The callback captures this activity, unit and showName, and later reloads are sent to
        // this activity.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();

                if (callback != null) {
                    callback.onDismissed();
                }

                // Clears the shown ad before reloading, so isInterstitialReady stays false until
                // the new load completes.
                clearInterstitial();
                loadInterstitial(activity, unit);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AppLogger.logVerbose("admob i click " + unit.getUnitId());
                // Interstitial clicks are counted as a click, an engagement and a click report.
                AdTracker.reportClick(showName, unit.getUnitId());
                AdTracker.reportEngagement(showName, unit.getUnitId());
                AdClickReporter.report(unit.getUnitId());
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AppLogger.logVerbose("Admob i failed to show fullscreen content " + unit.getUnitId());
                if (callback != null) {
                    callback.onError("" + adError.getMessage());
                }
                // A show failure is handled like a dismissal: the ad is dropped and a new load
                // starts, but no show failure is reported here.
                clearInterstitial();
                loadInterstitial(activity, unit);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AppLogger.logVerbose("Admob i recorded an impression " + unit.getUnitId());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();

                if (callback != null) {
                    callback.onShown();
                }

                AppLogger.logVerbose("admob i show " + unit.getUnitId());
                AdTracker.reportShow(showName, unit.getUnitId());
            }
        });
        AppLogger.logInfo("interstitialAd " + unit.getUnitId() + ", p = " + unit.isNeedProxy());
        interstitialAd.show(activity);
        return true;
    }

    @Override
    public boolean showNative(ViewGroup layout, AdUnit unit, AdCallback callback, String showName) {
        if (layout == null) {
            return false;
        }

        if (!AdManager.shouldShowAds()) {
            AppLogger.logInfo("no_admob");
            return false;
        }

        if (!isNativeReady()) {
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "ad_null");
            return false;
        }

        if (!isSameProxy(unit)) {
            AppLogger.logInfo("no same proxy");
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "no_same_proxy");
            return false;
        }

        if (isOverLimit(unit)) {
            AppLogger.logInfo("doNotLoad");
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "over_limit");
            return false;
        }

        // The same inflated view is added to the layout each time, taken first from a layout that
        // still holds it.
        try {
            if (nativeAd != null) {
                // The callback is stored before binding, so a later onAdOpened from the loader
                // reaches the caller that showed this ad.
                nativeCallback = callback;
                View nativeView = getNativeView(showName);
                // Only the template inside the chosen view is bound; the outer inflated view is
                // what gets added to the layout.
                TemplateView nativeTemplate = nativeView.findViewById(R.id.native_ad_template);
                bindNativeAd(nativeAd, nativeTemplate, showName);
                if (nativeView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) nativeView.getParent()).removeView(nativeView);
                }
                layout.addView(nativeView);

                if (callback != null) {
                    callback.onNativeShown(true);
                }
                AppLogger.logVerbose("admob native show " + unit);
                AdTracker.reportShow(showName, unit.getUnitId());
                return true;
            }
        } catch (Exception e) {
            AppLogger.logInfo("show error");
            // Any exception while binding or attaching destroys the native ad and reports
            // show_error, and the method returns false.
            replaceNativeAd(null);
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "show_error");
        }
        return false;
    }

    @Override
    public boolean showRewarded(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        if (!AdManager.shouldShowAds()) {
            AppLogger.logInfo("no_admob");
            return false;
        }

        if (isOverLimit(unit)) {
            AppLogger.logVerbose("admob reward show false over limit");
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "over_limit");
            return false;
        }

        // As with interstitials, the null check runs first, so isRewardedReady failing below means
        // a proxy mismatch.
        if (rewardedAd == null) {
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "ad_null");
            return false;
        }

        if (!isRewardedReady(unit)) {
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "no_same_proxy");
            return false;
        }

        // Unlike the other full-screen show methods there is no null activity check here; the
        // activity is passed straight to show.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AppLogger.logVerbose("admob r click " + unit.getUnitId());
                AdTracker.reportClick(showName, unit.getUnitId());
                AdTracker.reportEngagement(showName, unit.getUnitId());
                AdClickReporter.report(unit.getUnitId());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                if (callback != null) {
                    callback.onDismissed();
                }
                clearRewarded();
                loadRewarded(activity, unit);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // A show failure drops the ad, tells the caller, reloads, and reports the error
                // code as a show failure.
                rewardedAd = null;
                AppLogger.logInfo("onRewardedAdFailedToShow@" + adError.getMessage());
                if (callback != null) {
                    callback.onError("" + adError.getMessage());
                }
                loadRewarded(activity, unit);
                AdTracker.reportShowFailed(showName, unit.getUnitId(), String.valueOf(adError.getCode()));
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (callback != null) {
                    callback.onShown();
                }
                AppLogger.logVerbose("admob reward show," + unit.getUnitId());
                AdTracker.reportShow(showName, unit.getUnitId());
            }
        });

        // Runs when the user earns the reward; it tells the caller and records an engagement,
        // apart from the click path.
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                if (callback != null) {
                    callback.onRewarded();
                }
                AppLogger.logVerbose("admob reward earned");
                AdTracker.reportEngagement(showName, unit.getUnitId());
            }
        });
        return true;
    }

    @Override
    public boolean showRewardedInterstitial(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        if (!AdManager.shouldShowAds()) {
            AppLogger.logInfo("no_admob");
            return false;
        }

        if (isOverLimit(unit)) {
            AppLogger.logVerbose("admob reward i show false over limit");
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "over_limit");
            return false;
        }

        if (rewardedInterstitialAd == null) {
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "ad_null");
            return false;
        }

        if (!isRewardedInterstitialReady(unit)) {
            AdTracker.reportShowFailed(showName, unit.getUnitId(), "no_same_proxy");
            return false;
        }

        // Kept in a local so the dismiss callback can detach itself from this exact instance even
        // after the field has been cleared or replaced.
        RewardedInterstitialAd ad = rewardedInterstitialAd;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AppLogger.logVerbose("admob ri click " + unit.getUnitId());
                AdTracker.reportClick(showName, unit.getUnitId());
                AdTracker.reportEngagement(showName, unit.getUnitId());
                AdClickReporter.report(unit.getUnitId());
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                AppLogger.logInfo("onAdFailedToShowFullScreenContent@" + adError.getMessage());
                if (callback != null) {
                    callback.onError("" + adError.getMessage());
                }
                // The failed ad is dropped before reloading, so readiness stays false until the
                // new load succeeds.
                rewardedInterstitialAd = null;
                loadRewardedInterstitial(activity, unit);
                AdTracker.reportShowFailed(showName, unit.getUnitId(), String.valueOf(adError.getCode()));
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                AppLogger.logVerbose("admob reward i dismiss," + unit.getUnitId());
                if (callback != null) {
                    callback.onDismissed();
                }
                // Detaches the callback from the dismissed ad before dropping it and loading a
                // replacement.
                ad.setFullScreenContentCallback(null);
                clearRewardedInterstitial();
                loadRewardedInterstitial(activity, unit);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (callback != null) {
                    callback.onShown();
                }
                AppLogger.logVerbose("admob reward i show," + unit.getUnitId());
                AdTracker.reportShow(showName, unit.getUnitId());
            }
        });

        // Earning the reward notifies the caller but, unlike showRewarded, records no engagement.
        ad.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                if (callback != null) {
                    callback.onRewarded();
                }
                AppLogger.logVerbose("admob reward i earned");
            }
        });
        return true;
    }

    @Override
    public boolean isAppOpenShowing(AppCompatActivity activity, AdUnit unit, AdCallback callback, String showName) {
        // Ignores its arguments and reports only the flag set by the show callbacks.
        return appOpenShowing;
    }

    @Override
    protected void loadAppOpen(Context context, AdUnit unit) {
        onAppOpenLoadStart(unit);
        if (!AdManager.shouldShowAds()) {
            AppLogger.logInfo("no_admob");
            reportAppOpenLoadBlocked(unit, "no_admob", false);
            return;
        }

        if (!isSameProxy(unit)) {
            AppLogger.logInfo("no_same_proxy");
            reportAppOpenLoadBlocked(unit, "no_same_proxy", false);
            return;
        }

        if (isOverLimit(unit)) {
            AppLogger.logInfo("do_not_load");
            reportAppOpenLoadFailure(unit, "do_not_load");
            return;
        }

        // Stores the context and unit in base-class fields for later use by retries.
        appOpenContext = context;
        appOpenUnit = unit;
        appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            private void retry(Context context, AdUnit unit) {
                retryAppOpen(context, unit, null);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Every failure clears the cached ad, so isAppOpenReady is false while retries are
                // pending.
                appOpenAd = null;
                AppLogger.logVerbose("appOpenAd errorCode " + loadAdError.getCode());

                if (appOpenFailCount > 0) {
                    reportAppOpenLoadFailure(unit, String.valueOf(loadAdError.getCode()));
                    appOpenFailCount = 0;
                    appOpenRetryCount++;

                    // Same escalation as interstitials: an immediate reload first, then reported
                    // failures with a growing retry count until scheduleRetry returns false.
                    boolean retry = scheduleRetry(appOpenRetryCount, () -> retry(context, unit));
                    if (!retry) {
                        appOpenRetryCount = 0;
                    }
                } else {
                    recordLoadFailure(unit);
                    appOpenFailCount++;
                    loadAppOpen(context, unit);
                }
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAd = ad;
                notifyAdLoaded(appOpenAd);
                // Stamps the load time that isAppOpenFresh measures against; a successful load is
                // what makes the ad count as fresh for the next hour.
                appOpenLoadTime = System.currentTimeMillis();
                onAppOpenLoaded(unit);
                AppLogger.logInfo("admob app open ad ," + unit.getUnitId());
                appOpenFailCount = 0;
                appOpenRetryCount = 0;
                onAppOpenReady();
            }
        };
        // App open requests use the plain request, so the consent-based npa extra is not added
        // here.
        AdRequest request = buildDefaultAdRequest();
        AppOpenAd.load(context, unit.getUnitId(), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenAdLoadCallback);
        onLoadEnd(unit);
    }

    @Override
    protected void preloadBanner(AppCompatActivity activity, AdUnit unit) {
        // Returns silently on each check; unlike the load methods it reports no start, block or
        // failure.
        if (!AdManager.shouldShowAds()) {
            AppLogger.logInfo("no_admob");
            return;
        }

        if (!isSameProxy(unit)) {
            AppLogger.logInfo("no_same_proxy");
            return;
        }

        if (isOverLimit(unit)) {
            AppLogger.logInfo("do_not_load");
            return;
        }

        // An existing AdView is reused, and every call sends a new request on it.
        if (bannerAdView == null) {
            createBanner(activity, unit);
        }

        requestBanner();
        // onLoadEnd runs right after the request is sent, not when the banner finishes loading.
        onLoadEnd(unit);
    }
}
