/*
 * Process-wide singleton that sets up the ad SDKs and owns one presenter per ad slot in the app,
 * each shown under its own tag. Call init(Application) first, at process start: it captures the
 * remote AdConfig and, when ads are enabled and the user should see them, sets up AdMob, the
 * app-open tracker and a process lifecycle observer. Then initialize(activity) stores the
 * activity, starts Facebook and IronSource, and builds every presenter. Presenters come from the
 * config's placements, or from AppConfig ids when no config was found. The load methods request
 * ads and the show methods display them; the WithLimit variants pass the limit on and report false
 * to the callback when their presenter is missing. Results of rewarded loads are also published
 * through two LiveData fields.
 */
package com.free.iab.vip.vad;

import android.app.Application;
import android.os.Build;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.common.report.reporter.BugReporter;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.VadLifeCycleObserver;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.platform.AdPlatform;
import com.free.iab.vip.ad.presenter.AdPresenter;
import com.free.iab.vip.ad.presenter.AdPresenterBinder;
import com.free.iab.vip.ad.presenter.BannerPresenter;
import com.free.iab.vip.ad.presenter.InterstitialPresenter;
import com.free.iab.vip.ad.presenter.NativePresenter;
import com.free.iab.vip.ad.presenter.PresenterFactory;
import com.free.iab.vip.ad.presenter.RewardedPresenter;
import com.free.iab.vip.ad.presenter.RewardedInterstitialPresenter;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;

import app.ads.config.AdPlacement;
import app.ads.lifecycle.ActivityLifecycleTracker;
import p3.AppConfig;

public class AdManager {
  /**
   * Last result delivered to showRewarded's wrapping listener; starts false. It is written with
   * setValue, which LiveData allows only on the main thread.
   */
  private MutableLiveData<Boolean> rewardedResult = new MutableLiveData<>(false);
  /**
   * The same as rewardedResult, but written by showRewardedInterstitial's wrapping listener.
   */
  private MutableLiveData<Boolean> rewardedIResult = new MutableLiveData<>(false);
  /**
   * volatile so the instance built inside the synchronized block in getInstance is fully visible
   * to threads that read it without the lock.
   */
  private static volatile AdManager instance;
  private boolean adsEnabledOverride;
  private Application application;
  /**
   * Null until initialize runs; the lazy load paths report bug 1001 and return while it is null,
   * and initIronSource reads it directly.
   */
  private AppCompatActivity activity;
  private AdPresenter interstitial;
  private AdPresenter interSplash;
  private AdPresenter disconnected;
  private NativePresenter nativeAd;
  private NativePresenter nativeLang;
  private NativePresenter nativeBoard;
  private AdPresenter rewarded;
  private BannerPresenter banner;
  /**
   * Created only in initAdMob, so it stays null when ads are disabled or shouldShowAds is false;
   * loadAppOpen then does nothing and isAppOpenReady returns false.
   */
  private ActivityLifecycleTracker appOpenAd;
  private VadLifeCycleObserver lifeCycleObserver;
  private AdPresenter nativeAdSecondary;
  private AdPresenter nativeAdTertiary;
  private AdPresenter rewardedInterstitial;
  /**
   * Captured once in loadConfigAndInit. When it is null, createPresenters takes the AppConfig-id
   * branch and getLimitTimes falls back to the constant.
   */
  private AdConfig config;
  private AdPresenter testConnection;
  private AdPresenter fakeAppOpen;
  private AdPresenter tapRefresh;
  private AdPresenter addTime;

  private AdManager() {
  }

  /**
   * Needs an activity, so without one it reports bug 1001 and stops. If initialize has not built
   * the presenter, it creates one from the AppConfig interstitial id, then loads with no listener.
   */
  private void loadInterstitial() {
    if (isAdEnabled()) {
      if (getActivity() == null) {
        BugReporter.reportBug(1001);

        return;
      }
      if (interstitial == null) {
        interstitial = PresenterFactory.create(new InterstitialPresenter(getActivity()),
            AppConfig.getInstance().getInterstitialId(),
            true);
      }
      interstitial.loadAds(null);
    }
  }

  private void initAdMob() {
    // Both gates must pass; otherwise the SDK is not initialized and appOpenAd and
    // lifeCycleObserver stay null. getApplication must already be set, which init does before
    // calling loadConfigAndInit.
    if (isAdEnabled() && shouldShowAds()) {
      AppLogger.logVerbose("admob setup");
      // Initialize Mobile SDK
      MobileAds.initialize(getApplication());

      appOpenAd = new ActivityLifecycleTracker(getApplication());

      lifeCycleObserver = new VadLifeCycleObserver(getApplication());
      // Registered on ProcessLifecycleOwner, so the observer receives app-wide foreground and
      // background events rather than those of a single activity.
      ProcessLifecycleOwner.get().getLifecycle().addObserver(lifeCycleObserver);
    }
  }

  private void initFacebookAds() {
    // Skipped when AppConfig disables Facebook; FacebookAdsInitializer also skips the SDK setup
    // when it is already initialized.
    if (!AppConfig.getInstance().isFacebookEnabled()) {
      return;
    }
    FacebookAdsInitializer.initialize(application);
  }

  private void initIronSource() {
    if (!isIronSourceEnabled()) {
      return;
    }
    // Uses the activity field, so it depends on initialize storing the activity before calling it.
    // The cache metadata is set before init, and only the interstitial and rewarded video units
    // are registered.
    IronSource.setMetaData("Meta_IS_CacheFlag", "ALL");
    IronSource.shouldTrackNetworkState(activity, true);
    IronSource.init(activity, AppConfig.getInstance().getIronSourceAppKey(),
        IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
  }

  /**
   * Rebuilds every presenter on each call, replacing any earlier ones, including those created
   * lazily. In both branches interstitial, disconnected, testConnection, fakeAppOpen, addTime and
   * tapRefresh share one placement or id, but each is a separate instance that loads and tracks
   * its own ad. The third argument is true for the interstitial, rewarded and
   * rewarded-interstitial presenters and false for native and banner. The casts to NativePresenter
   * and BannerPresenter only succeed if attach and create return objects of the type passed in.
   */
  private void createPresenters(AppCompatActivity activity) {
    if (config != null) {
      interstitial = AdPresenterBinder.attach(new InterstitialPresenter(activity),
          config.getInterstitialConfig(), true);
      interSplash = AdPresenterBinder.attach(new InterstitialPresenter(activity),
          config.getInterSplashConfig(), true);
      disconnected = AdPresenterBinder.attach(new InterstitialPresenter(activity),
          config.getInterstitialConfig(), true);
      nativeAd = (NativePresenter) AdPresenterBinder.attach(new NativePresenter(activity),
          config.getNativeConfig(), false);
      nativeLang = (NativePresenter) AdPresenterBinder.attach(new NativePresenter(activity),
          config.getNativeLangConfig(), false);
      nativeBoard = (NativePresenter) AdPresenterBinder.attach(new NativePresenter(activity),
          config.getNativeBoardConfig(), false);

      rewarded = AdPresenterBinder.attach(new RewardedPresenter(activity),
          config.getRewardedConfig(), true);

      nativeAdSecondary = AdPresenterBinder.attach(new NativePresenter(activity),
          config.getNativeConfig(), false);
      nativeAdTertiary = AdPresenterBinder.attach(new NativePresenter(activity),
          config.getNativeConfig(), false);

      testConnection = AdPresenterBinder.attach(new InterstitialPresenter(activity),
          config.getInterstitialConfig(), true);
      fakeAppOpen = AdPresenterBinder.attach(new InterstitialPresenter(activity),
          config.getInterstitialConfig(), true);
      addTime = AdPresenterBinder.attach(new InterstitialPresenter(activity),
          config.getInterstitialConfig(), true);
      // In the fallback branch rewardedInterstitial uses the app-open id.
      rewardedInterstitial = AdPresenterBinder.attach(new RewardedInterstitialPresenter(activity),
          config.getRewardedIConfig(), true);
      tapRefresh = AdPresenterBinder.attach(new InterstitialPresenter(activity),
          config.getInterstitialConfig(), true);
      banner = (BannerPresenter) AdPresenterBinder.attach(new BannerPresenter(activity),
          config.getBannerConfig(), false);
    } else {
      // Fallback when no remote config was captured: each presenter takes its unit id straight
      // from AppConfig.
      interstitial = PresenterFactory.create(new InterstitialPresenter(activity),
          AppConfig.getInstance().getInterstitialId(), true);
      interSplash = PresenterFactory.create(new InterstitialPresenter(activity),
          AppConfig.getInstance().getInterSplashId(), true);
      disconnected = PresenterFactory.create(new InterstitialPresenter(activity),
          AppConfig.getInstance().getInterstitialId(), true);
      nativeAd = (NativePresenter) PresenterFactory.create(new NativePresenter(activity),
          AppConfig.getInstance().getNativeAdId(), false);
      nativeLang = (NativePresenter) PresenterFactory.create(new NativePresenter(activity),
          AppConfig.getInstance().getNativeLangId(), false);
      nativeBoard = (NativePresenter) PresenterFactory.create(new NativePresenter(activity),
          AppConfig.getInstance().getNativeBoardId(), false);
      rewarded = PresenterFactory.create(new RewardedPresenter(activity),
          AppConfig.getInstance().getRewardedId(), true);
      nativeAdSecondary = PresenterFactory.create(new NativePresenter(activity),
          AppConfig.getInstance().getNativeAdId(), false);
      nativeAdTertiary = PresenterFactory.create(new NativePresenter(activity),
          AppConfig.getInstance().getNativeAdId(), false);
      testConnection = PresenterFactory.create(new InterstitialPresenter(activity),
          AppConfig.getInstance().getInterstitialId(), true);
      fakeAppOpen = PresenterFactory.create(new InterstitialPresenter(activity),
          AppConfig.getInstance().getInterstitialId(), true);
      addTime = PresenterFactory.create(new InterstitialPresenter(activity),
          AppConfig.getInstance().getInterstitialId(), true);
      rewardedInterstitial = PresenterFactory.create(new RewardedInterstitialPresenter(activity),
          AppConfig.getInstance().getAppOpenId(), true);
      tapRefresh = PresenterFactory.create(new InterstitialPresenter(activity),
          AppConfig.getInstance().getInterstitialId(), true);
      banner = (BannerPresenter) PresenterFactory.create(new BannerPresenter(activity),
          AppConfig.getInstance().getBannerId(), false);
    }
  }

  public static AdManager getInstance() {
    // Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
    // check inside the lock stops two threads that passed the first from each building an
    // instance.
    if (AdManager.instance == null) {
      synchronized (AdManager.class) {
        if (AdManager.instance == null) {
          AdManager.instance = new AdManager();
        }
      }
    }
    return AdManager.instance;
  }

  private void loadConfigAndInit() {
    // Read before initAdMob, and kept for createPresenters and getLimitTimes later; getAdConfig
    // does not use this copy but reads AppConfig again.
    config = AppConfig.getInstance().getRemoteAdConfig();
    initAdMob();
  }

  /**
   * Reads AppConfig on every call, so a change in subscription state counts from the next call;
   * within this class only initAdMob consults it.
   */
  public static boolean shouldShowAds() {
    boolean isOld = AppConfig.getInstance().isOldUser();
    AppLogger.logVerbose("is old = " + isOld);

    //если старый пользователь, то рекламу не показываем
    if (isOld) {
      return false;
    }

    //если  купил подписку, рекламу не показываем
    return !AppConfig.getInstance().isSubscribed();
  }

  /**
   * Every load method and initialize are gated on this, while the show methods only check that
   * their presenter exists.
   */
  public static boolean isAdEnabled() {
    return AppConfig.getInstance().isAdsEnabled();
  }

  public static boolean isIronSourceEnabled() {
    return AppConfig.getInstance().isIronSourceEnabled();
  }



  public boolean isRewardedInterstitialReady() {
    return rewardedInterstitial != null && rewardedInterstitial.isReady();
  }

  public void loadAddTime() {
    if (isAdEnabled() && addTime != null) {
      // addTime is non-null only after initialize ran with ads enabled; until then this call does
      // nothing.
      addTime.loadAds(null);
    }
  }

  public void loadAppOpen() {
    // Passes the application context and a null argument to the tracker's showAd; nothing happens
    // when initAdMob skipped creating the tracker.
    if (appOpenAd != null) {
      appOpenAd.showAd(application.getApplicationContext(), null);
    }
  }

  /**
   * Same pattern as loadInterstitial: bug 1001 without an activity, lazy creation from the
   * AppConfig banner id, then a load with no listener.
   */
  public void loadBanner() {
    if (isAdEnabled()) {
      if (getActivity() == null) {
        BugReporter.reportBug(1001);

        return;
      }
      if (banner == null) {
        banner = (BannerPresenter) PresenterFactory.create(new BannerPresenter(getActivity()),
            AppConfig.getInstance().getBannerId(), false);
      }
      banner.loadAds(null);
    }
  }

  /**
   * The native presenter reports the result through its LiveData.
   */
  public void loadNativeAd() {
    // Unlike loadBanner it never creates the presenter, so it does nothing until initialize has
    // run with ads enabled.
    if (isAdEnabled() && nativeAd != null) {
      nativeAd.loadAds(null);
    }
  }

  public void hideBannerAd(ViewGroup viewGroup) {
    // The container is handed to the presenter's destroy.
    if (banner != null) {
      banner.destroy(viewGroup);
    }
  }

  public void loadDisconnected() {
    if (isAdEnabled() && disconnected != null) {
      disconnected.loadAds(null);
    }
  }

  public void loadFakeAppOpen() {
    if (isAdEnabled() && fakeAppOpen != null) {
      fakeAppOpen.loadAds(null);
    }
  }

  /**
   * Lazy path like loadInterstitial, but the presenter is built from the inter-splash id.
   */
  public void loadInterSplash() {
    if (isAdEnabled()) {
      if (getActivity() == null) {
        BugReporter.reportBug(1001);

        return;
      }
      if (interSplash == null) {
        interSplash = PresenterFactory.create(new InterstitialPresenter(getActivity()),
            AppConfig.getInstance().getInterSplashId(), true);
      }
      interSplash.loadAds(null);
    }
  }

  /**
   * Public entry to the private loadInterstitial, with the same gates and lazy creation.
   */
  public void preloadInterstitial() {
    loadInterstitial();
  }

  public void loadTestConnection() {
    if (isAdEnabled() && testConnection != null) {
      testConnection.loadAds(null);
    }
  }

  public void setAdsEnabledOverride(boolean override) {
    this.adsEnabledOverride = override;
  }

  /**
   * Calls loadAds on the presenter, wrapping the caller's listener so the result is first stored
   * in rewardedIResult and then forwarded. When ads are disabled or the presenter is missing,
   * neither the LiveData nor the listener is touched.
   */
  public void showRewardedInterstitial(
      AdPlatform.PlatformAdListener listener) {
    if (isAdEnabled() && rewardedInterstitial != null) {
      rewardedInterstitial.loadAds(new AdPlatform.PlatformAdListener() {
        @Override
        public void onAdResult(AdUnit unit, boolean result) {
          rewardedIResult.setValue(result);
          if (listener != null) {
            listener.onAdResult(unit, result);
          }
        }
      });
    }
  }

  /**
   * Builds the rewarded presenter lazily from the AppConfig rewarded id if initialize did not,
   * then loads it through a wrapper that records the result in rewardedResult before forwarding it
   * to the caller's listener.
   */
  public void showRewarded(AdPlatform.PlatformAdListener listener) {
    if (isAdEnabled()) {
      if (getActivity() == null) {
        BugReporter.reportBug(1001);

        return;
      }
      if (rewarded == null) {
        rewarded = PresenterFactory.create(new RewardedPresenter(getActivity()),
            AppConfig.getInstance().getRewardedId(), true);
      }
      rewarded.loadAds(new AdPlatform.PlatformAdListener() {
        @Override
        public void onAdResult(AdUnit unit, boolean result) {
          rewardedResult.setValue(result);
          if (listener != null) {
            listener.onAdResult(unit, result);
          }
        }
      });
    }
  }

  public void initialize(@NonNull AppCompatActivity activity) {
    // Must come first, because initIronSource and createPresenters both read the activity.
    this.activity = activity;

    if (AppConfig.getInstance() == null) {
      BugReporter.reportBug(1);
    }
    // When ads are disabled, only the activity is stored and every presenter stays null, so the
    // show methods do nothing and the WithLimit variants report false.
    if (isAdEnabled()) {
      initFacebookAds();
      noOpInit();
      initIronSource();
      createPresenters(activity);
    }
  }

  public boolean isAppOpenReady() {
    // True only when initAdMob created the tracker and the tracker reports a loaded app-open ad.
    return appOpenAd != null && appOpenAd.isAppOpenAdAvailable();
  }

  public void showAddTime() {
    if (addTime != null) {
      addTime.showWithTag(null, "add_time");
    }
  }

  /**
   * Hands the callback, limit and tag to the presenter. When initialize never built it, the
   * callback gets false at once, so the caller is not left waiting.
   */
  public void showAddTimeWithLimit(AdCallback callback, int limit) {
    if (addTime != null) {
      addTime.showWithLimit(callback, limit, "add_time");
    } else {
      notifyCallback(callback, false);
    }
  }

  public void showBanner(ViewGroup viewGroup) {
    if (banner != null) {
      // The banner gets the container, the stored activity and the tag banner; the activity is
      // null if initialize never ran.
      banner.showBanner(viewGroup, getActivity(), null, "banner");
    }
  }

  /**
   * The null check lets every WithLimit fallback pass a null callback.
   */
  protected final void notifyCallback(AdCallback callback, boolean result) {
    if (callback != null) {
      callback.onResult(result);
    }
  }

  public void showConnected() {
    if (interstitial != null) {
      interstitial.showWithTag(null, "connected");
    }
  }

  public void showConnectedWithCallback(AdCallback callback) {
    if (interstitial != null) {
      interstitial.showWithTag(callback, "connected");
    }
  }

  public void showConnectedWithLimit(AdCallback callback, int limit) {
    if (interstitial != null) {
      interstitial.showWithLimit(callback, limit, "connected");
    } else {
      notifyCallback(callback, false);
    }
  }

  public void showDisconnected() {
    if (disconnected != null) {
      disconnected.showWithTag(null, "disconnected");
    }
  }

  public void addBannerView(ViewGroup viewGroup) {
    if (banner != null) {
      banner.currentView(viewGroup);
    }
  }

  public void showDisconnectedWithLimit(AdCallback callback, int limit) {
    if (disconnected != null) {
      disconnected.showWithLimit(callback, limit, "disconnected");
    } else {
      notifyCallback(callback, false);
    }
  }

  public AdPlacement getAdConfig() {
    // Reads the remote config from AppConfig again instead of using the captured field. It returns
    // the open-app placement, or the default placement when either the config or that placement is
    // null.
    AdConfig config = AppConfig.getInstance().getRemoteAdConfig();
    if (config != null) {
      AdPlacement adPlacement = config.getOpenAppConfig();
      if (adPlacement != null) {
        return adPlacement;
      }
    }
    return AppConfig.getInstance().getDefaultAdConfig();
  }

  public void showFakeAppOpen() {
    if (fakeAppOpen != null) {
      fakeAppOpen.showWithTag(null, "fake_app_open");
    }
  }


  public ActivityLifecycleTracker getAppOpenAd() {
    return appOpenAd;
  }

  public void showFakeAppOpenWithLimit(AdCallback callback, int limit) {
    if (fakeAppOpen != null) {
      fakeAppOpen.showWithLimit(callback, limit, "fake_app_open");
    } else {
      notifyCallback(callback, false);
    }
  }

  public Application getApplication() {
    return application;
  }

  public void clearAdCache() {
    if (isAdEnabled()) {
      AppConfig.getInstance().clearCache();
    }
  }

  public NativePresenter getNativeBoard() {
    return nativeBoard;
  }

  public void showInterSplashWithCallback(AdCallback callback) {
    if (interSplash != null) {
      interSplash.showWithTag(callback, "inter_splash");
    }
  }

  public int getLimitTimes() {
    // For example, a remote config whose JSON has limit_times 5 gives 5; a config missing that key
    // gives 20 from AdConfig's initializer; no config at all gives 20 from the constant.
    int limit = AdConstants.DEFAULT_LIMIT_TIMES;
    if (config != null) {
      limit = config.getLimitTimes();
    }

    return limit;
  }

  public void showRewardedInterstitialWithLimit(AdCallback callback, int limit) {
    if (rewardedInterstitial != null) {
      rewardedInterstitial.showWithLimit(callback, limit, "rewarded_i");
    } else {
      notifyCallback(callback, false);
    }
  }

  public NativePresenter getNativeAd() {
    return nativeAd;
  }

  public void showTapRefresh(AppCompatActivity activity) {
    // Builds the presenter lazily with the activity passed in and skips the isAdEnabled check, so
    // it shows even when initialize never ran with ads enabled.
    if (tapRefresh == null) {
      tapRefresh = PresenterFactory.create(new InterstitialPresenter(activity),
          AppConfig.getInstance().getInterstitialId(), true);
    }
    tapRefresh.showWithTag(null, "tap_refresh");
  }

  public AdPresenter getNativeTertiary() {
    return nativeAdTertiary;
  }

  public void showTestConnection() {
    if (testConnection != null) {
      testConnection.showWithTag(null, "test_connection");
    }
  }

  public AppCompatActivity getActivity() {
    return activity;
  }

  public void showTestConnectionWithLimit(AdCallback callback, int limit) {
    if (testConnection != null) {
      testConnection.showWithLimit(callback, limit, "test_connection");
    } else {
      notifyCallback(callback, false);
    }
  }

  /**
   * Reuses the rewarded presenter under the unblock_server tag, and reports false when it is
   * missing.
   */
  public void showUnblockServer(AdCallback callback) {
    if (rewarded != null) {
      rewarded.showWithTag(callback, "unblock_server");
    } else {
      notifyCallback(callback, false);
    }
  }

  public NativePresenter getNativeLang() {
    return nativeLang;
  }

  public void showUnblockServerWithLimit(AdCallback callback, int limit) {
    if (rewarded != null) {
      rewarded.showWithLimit(callback, limit, "unblock_server");
    } else {
      notifyCallback(callback, false);
    }
  }

  public AdPresenter getNativeSecondary() {
    return nativeAdSecondary;
  }

  public LiveData<Boolean> getRewardedIResult() {
    return rewardedIResult;
  }

  public LiveData<Boolean> getRewardedResult() {
    return rewardedResult;
  }

  public boolean isInterSplashReady() {
    return interSplash != null && interSplash.isReady();
  }

  public boolean isInterstitialReady() {
    return interstitial != null && interstitial.isReady();
  }

  public void init(@NonNull Application application) {
    // Stored first, because loadConfigAndInit and initAdMob read it through getApplication.
    this.application = application;
    // Application.getProcessName exists only from API 28. On newer versions, setup runs only when
    // the process name equals the package name; older versions always run it.
    if (Build.VERSION.SDK_INT >= 28) {
      String processName = getApplication().getPackageName();
      // Only set up ads in the main process
      if (processName.equals(Application.getProcessName())) {
        // Setup admob
        loadConfigAndInit();
      }
    } else {
      loadConfigAndInit();
    }
  }

  public boolean isAdsEnabledOverride() {
    return adsEnabledOverride;
  }

  public boolean isInterstitialAvailable() {
    return interstitial == null ? false : interstitial.isLoading();
  }

  private void noOpInit() {
  }

  public boolean isRewardedReady() {
    return rewarded != null && rewarded.isReady();
  }
}
