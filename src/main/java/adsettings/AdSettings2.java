/*
 * Declares, with no implementation, everything the ad layer asks of its host: network, VIP and
 * offline state, the config for each ad placement, the switches that turn ads off, the billing,
 * server and local-storage objects, and a sink for analytics events. Only the shown declarations
 * set the contract. They fix no call order between onAppStart and onSessionStart and no rule on
 * null returns, so a caller cannot rely on either.
 */
package adsettings;

import android.app.Application;

import app.ads.config.AdPlacement;

import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.data.BillingRepository;
import com.free.iab.vip.billing.data.disk.LocalRepository;
import com.free.iab.vip.billing.data.disk.LocalStore;
import com.free.iab.vip.billing.data.network.ServerRepository;
import com.free.iab.vip.billing.data.network.firebase.FirebaseFunctions;
import com.free.iab.vip.vad.AdConfig;

import java.util.Map;

/**
 * What the app's host (app.vip.AppSettings) tells the ad layer: its placements and ad config, the
 * switches that turn ads off, the IronSource app key, and where events go.
 */
public interface AdSettings2 {
    boolean isNetworkAvailable();

    boolean isVipUser();

    boolean isOffline();

    String getCheckEndpoint();

    boolean isFeatureEnabled();

    void refreshServers();

    void onAppStart();

    void onSessionStart(String source);

    AdConfig getAdSetup();

    boolean isAdsDisabled();

    boolean isRemoteConfigEnabled();

    /**
     * Each placement getter returns its own AdPlacement, so the slots can be configured one by
     * one.
     */
    AdPlacement getConnectedAds();

    AdPlacement getUnblockServerAds();

    AdPlacement getBannerAds();

    AdPlacement getBoardNativeAds();

    AdPlacement getInterSplashAds();

    AdPlacement getRewardedInterstitialAds();

    AdPlacement getCommonNativeAds();

    AdPlacement getLangNativeAds();

    AdPlacement getAppOpenAds();

    boolean isFirstLaunch();

    boolean dismissAdsIfVip();

    void setDebugMode(boolean enabled);

    boolean isOfflineMode();

    Application getApplication();

    boolean hasToken();

    String getAppKey();

    BillingClientLifecycle getBillingLifecycle();

    ServerRepository getServerRepository();

    LocalStore getLocalStore();

    LocalRepository getLocalRepository();

    BillingRepository getBillingRepository();

    FirebaseFunctions getFirebaseFunctions();

    /**
     * Event parameters are an untyped map, so values of any type may be sent under any key.
     */
    void logEvent(String eventName, Map<String, Object> params);
}
