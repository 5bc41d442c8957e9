/*
 * Implements the AdSettings2 and AppHost methods from fixed values and live lookups: ad
 * placements, a subscription catalog, VIP and network state, app identity and billing objects.
 * Each placement getter builds a new AdPlacement per call with up to three single-unit tiers from
 * buildAdUnits, and isTestAdsEnabled chooses between the normal and test tiers. getAdSetup either
 * assembles those placements and the subscription lists itself or, while that switch is off,
 * returns the AdsFactory configuration. VIP answers read the current CoreServiceState from
 * CoreServiceManager on every call. The billing getters chain into one another, passing the single
 * billingHelper field to both repositories.
 */
package app.vip;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import app.analytics.EventDispatcher;

import app.constants.VpnStatus;

import cloud.zentetro.base.util.DeviceInfo;
import cloud.zentetro.base.util.FeatureFlags;
import cloud.zentetro.base.util.ServerInfo;
import cloud.zentetro.common.R;
import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.util.ChannelUtil;
import cloud.zentetro.compat.selector.VPNServerSelectorActivityV5;

import com.mideza.helper.LaunchHelper;
import com.mideza.home.HomeActivity;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.bean.AdUnits;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.BillingConfig;
import com.free.iab.vip.billing.BillingHelper;
import com.free.iab.vip.billing.data.BillingRepository;
import com.free.iab.vip.billing.data.disk.LocalRepository;
import com.free.iab.vip.billing.data.disk.LocalStore;
import com.free.iab.vip.billing.data.network.ServerRepository;
import com.free.iab.vip.billing.data.network.firebase.FirebaseFunctions;
import com.free.iab.vip.billing.data.network.firebase.FirebaseFunctionsLive;
import com.free.iab.vip.billing.data.network.firebase.ServerFunctionsImpl;
import com.free.iab.vip.vad.AdConfig;
import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.CoreServiceManager;
import com.obsalor.tahiti.coreservice.bg.VpnService;

import notification.VpnNotificationController;

import vpn.probe.BaseNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.config.AdPlacement;

import vpn.service.VipStatus;

import adsettings.AdSettings2;

import com.obsalor.tahiti.AppHost;

import adsfactory.AdsFactory;

public class AppSettings implements AdSettings2, AppHost {
    /**
     * One helper per AppSettings instance, handed to both ServerRepository.getInstance and
     * LocalRepository.getInstance, so both repositories built here receive the same object.
     */
    private final BillingHelper billingHelper = new BillingHelper();
    /**
     * Set by the constructor and used for string lookup, the VIP state, LocalStore, the billing
     * lifecycle and the AdsFactory context; getApplication returns it as is.
     */
    private Application application;

    public AppSettings(@NonNull Application app) {
        application = app;
    }

    /**
     * Wraps exactly one AdUnit in a new AdUnits list, so each tier of a placement holds a single
     * unit; for example (true, 10, "X", "connected", false) gives one enabled unit X of weight 10
     * without proxy.
     */
    private AdUnits buildAdUnits(boolean enable, int weight, String unitId, String placementId, boolean proxy) {
        ArrayList<AdUnit> units = new ArrayList<>();
        AdUnit unit1 = new AdUnit();
        unit1.setUnitId(unitId);
        unit1.setWeight(weight);
        unit1.setEnable(enable);
        unit1.setNeedProxy(proxy);
        units.add(unit1);
        AdUnits adUnits = new AdUnits();
        adUnits.setAdUnits(units);
        return adUnits;
    }

    /**
     * Product ids that getAdSetup's test path passes to setShowSubs; both also appear as sid
     * values in getSubscriptionItems.
     */
    private List<String> getSubscriptionSkus() {
        List<String> list = new ArrayList<>();
        list.add("subs_month");
        list.add("subs_year");
        return list;
    }

    /**
     * @return 自定义的订阅 Sku 配置
     */
    private List<com.free.iab.vip.ui.SubscriptionItem> getSubscriptionItems() {
        // Four entries in insertion order: monthly, yearly, monthly trial, then the discounted
        // trial that names subs_month as its base.
        ArrayList<com.free.iab.vip.ui.SubscriptionItem> list = new ArrayList<>();
        com.free.iab.vip.ui.SubscriptionItem item1 = new com.free.iab.vip.ui.SubscriptionItem();
        item1.sid = "subs_month";
        item1.title = "1 Month";
        item1.price = "USD 9.99";
        item1.planName = "VIP Monthly";
        list.add(item1);

        com.free.iab.vip.ui.SubscriptionItem item2 = new com.free.iab.vip.ui.SubscriptionItem();
        item2.sid = "subs_year";
        item2.title = "1 Year";
        item2.price = "USD 27.99";
        item2.subPrice = "USD 2.34/M";
        // Fixed text, not computed: 27.99 a year against twelve months at 9.99 (119.88) is about
        // 76.6% less.
        item2.badge = "Save 76%";
        item2.planName = "VIP Yearly";
        list.add(item2);

        // item4 is added before item3, so list order follows the add calls, not the variable
        // numbers.
        com.free.iab.vip.ui.SubscriptionItem item4 = new com.free.iab.vip.ui.SubscriptionItem();
        item4.sid = "subs_month_try7";
        item4.title = "Try VIP Free";
        item4.planName = "VIP Monthly";
        item4.trialText = "7-Day Free trail, then";
        item4.price = "USD 9.99";
        list.add(item4);

        com.free.iab.vip.ui.SubscriptionItem item3 = new com.free.iab.vip.ui.SubscriptionItem();
        item3.sid = "subs_month_try7_699";
        item3.title = "Start Free 7-day Trial Now";
        item3.planName = "VIP Monthly";
        item3.price = "USD 6.99/M";
        item3.subPrice = "USD 9.99/M";
        // baseSku and type are set only on this entry; the other three leave them unset.
        item3.baseSku = "subs_month";
        item3.type = 1;
        list.add(item3);
        return list;
    }

    /**
     * Single switch for the test paths: while it returns false, getAdSetup uses AdsFactory,
     * isRemoteConfigEnabled, isFirstLaunch and hasToken skip their early false, and placement
     * getters keep their non-test units.
     */
    public boolean isTestAdsEnabled() {
        return false;
    }

    @Override
    public boolean isNetworkAvailable() {
        // Reads the connection flag from FeatureFlags; isOffline is its negation.
        return FeatureFlags.getConnectionEnabled();
    }

    private boolean isVipActive() {
        // The current state may be null, which counts as not VIP.
        CoreServiceState state = CoreServiceManager.getInstance(application).getStateData().getValue();
        if (state != null) {
            return VipStatus.isActive(state.getState());
        } else {
            return false;
        }
    }

    @Override
    public boolean isVipUser() {
        // Same check as dismissAdsIfVip, but without calling LaunchHelper.
        return isVipActive();
    }

    @Override
    public boolean isTestMode() {
        // Separate from isTestAdsEnabled; both return false.
        return false;
    }

    @Override
    public int getVersionCode() {
        return ServerInfo.getInstance().getPort();
    }

    @Override
    public String getDistributionChannel() {
        return ChannelUtil.getInstance().getChannel();
    }

    @Override
    public String getAppName() {
        return application.getString(R.string.app_name);
    }

    @Override
    public Class<?> getMainActivityClass() {
        return HomeActivity.class;
    }

    @Override
    public BaseNotification createVpnManager(VpnService vpnService) {
        // A new controller per call, bound to the given service.
        return new VpnNotificationController(vpnService);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default WorkManager configuration with no custom settings, built anew per call.
        return new Configuration.Builder().build();
    }

    @Override
    public AdPlacement getConnectedAds() {
        AdPlacement adPlacement = new AdPlacement();
        adPlacement.setName("connected");
        adPlacement.setAdType(1);
        // Primary tier weight 10 without proxy, secondary weight 1 with proxy.
        adPlacement.setPrimaryAdUnits(buildAdUnits(true, 10, "YOUR_AD_UNIT_ID_CONNECTED_PRIMARY", adPlacement.getName(), false));
        adPlacement.setSecondaryAdUnits(buildAdUnits(true, 1, "YOUR_AD_UNIT_ID_CONNECTED_SECONDARY", adPlacement.getName(), true));
        // Only getConnectedAds and getUnblockServerAds set a fallback tier; here it is
        // DefaultInterstitial with weight 11.
        adPlacement.setFallbackAdUnits(buildAdUnits(true, 11, "DefaultInterstitial", adPlacement.getName(), false));
        // The test branch replaces all three tiers: fallback weight 3, primary weight 1 with
        // proxy, secondary weight 11 without.
        if (isTestAdsEnabled()) {
            adPlacement.setFallbackAdUnits(buildAdUnits(true, 3, "DefaultInterstitial", adPlacement.getName(), false));
            adPlacement.setPrimaryAdUnits(buildAdUnits(true, 1, "ca-app-pub-3940256099942544/1033173712", adPlacement.getName(), true));
            adPlacement.setSecondaryAdUnits(buildAdUnits(true, 11, "ca-app-pub-3940256099942544/1033173712", adPlacement.getName(), false));
        }
        return adPlacement;
    }

    @Override
    public AdPlacement getUnblockServerAds() {
        AdPlacement adPlacement = new AdPlacement();
        adPlacement.setName("unblock_server");
        adPlacement.setAdType(3);
        // Same tier layout as getConnectedAds, with DefaultRewardedVideo as the fallback.
        adPlacement.setPrimaryAdUnits(buildAdUnits(true, 10, "YOUR_AD_UNIT_ID_UNBLOCK_PRIMARY", adPlacement.getName(), false));
        adPlacement.setSecondaryAdUnits(buildAdUnits(true, 1, "YOUR_AD_UNIT_ID_UNBLOCK_SECONDARY", adPlacement.getName(), true));
        adPlacement.setFallbackAdUnits(buildAdUnits(true, 11, "DefaultRewardedVideo", adPlacement.getName(), false));
        if (isTestAdsEnabled()) {
            // Test tiers keep the proxy on the secondary unit but change the weights to fallback
            // 2, primary 1, secondary 11.
            adPlacement.setFallbackAdUnits(buildAdUnits(true, 2, "DefaultRewardedVideo", adPlacement.getName(), false));
            adPlacement.setPrimaryAdUnits(buildAdUnits(true, 1, "ca-app-pub-3940256099942544/5224354917", adPlacement.getName(), false));
            adPlacement.setSecondaryAdUnits(buildAdUnits(true, 11, "ca-app-pub-3940256099942544/5224354917", adPlacement.getName(), true));
        }
        return adPlacement;
    }

    @Override
    public AdPlacement getBannerAds() {
        AdPlacement adPlacement = new AdPlacement();
        adPlacement.setName("banner");
        adPlacement.setAdType(6);
        // Unlike the connected and unblock placements, the primary here has weight 1 with proxy
        // and the secondary weight 10 without; no fallback is set.
        adPlacement.setPrimaryAdUnits(buildAdUnits(true, 1, "YOUR_AD_UNIT_ID_BANNER_PRIMARY", adPlacement.getName(), true));
        adPlacement.setSecondaryAdUnits(buildAdUnits(true, 10, "YOUR_AD_UNIT_ID_BANNER_SECONDARY", adPlacement.getName(), false));
        if (isTestAdsEnabled()) {
            adPlacement.setPrimaryAdUnits(buildAdUnits(true, 1, "ca-app-pub-3940256099942544/6300978111", adPlacement.getName(), true));
            adPlacement.setSecondaryAdUnits(buildAdUnits(true, 10, "ca-app-pub-3940256099942544/6300978111", adPlacement.getName(), false));
        }
        return adPlacement;
    }

    @Override
    public boolean isOffline() {
        // Derived from isNetworkAvailable, so both answers change together with FeatureFlags.
        return !isNetworkAvailable();
    }

    @Override
    public String getCheckEndpoint() {
        // Returned as a relative path without a leading slash.
        return "buy/check";
    }

    @Override
    public boolean isFeatureEnabled() {
        // Reports the connection state held by VpnStatus rather than any field of this class.
        return VpnStatus.isConnected();
    }

    @Override
    public void refreshServers() {
        // Hands the refresh request to VPNServerSelectorActivityV5.start with the application
        // context and the ":action_refresh_s" string.
        VPNServerSelectorActivityV5.start(CommonApplication.getAppContext(), ":action_refresh_s");
    }

    @Override
    public void onAppStart() {
    }

    @Override
    public void onSessionStart(String source) {

    }

    @Override
    public AdConfig getAdSetup() {
        // Test path: builds the AdConfig from this class's placement getters, so each call yields
        // new placement objects.
        if (isTestAdsEnabled()) {
            AdConfig adConfig = new AdConfig();
            adConfig.setInterstitialConfig(getConnectedAds());
            adConfig.setInterSplashConfig(getInterSplashAds());
            adConfig.setNativeConfig(getCommonNativeAds());
            adConfig.setLangNativeConfig(getLangNativeAds());
            adConfig.setNativeBoardConfig(getBoardNativeAds());
            adConfig.setRewardedConfig(getUnblockServerAds());
            adConfig.setOpenAppConfig(getAppOpenAds());
            adConfig.setRewardedIConfig(getRewardedInterstitialAds());
            // Subscription ids and items are attached only on this path.
            adConfig.setShowSubs(getSubscriptionSkus());
            adConfig.setSubscriptions(getSubscriptionItems());
            adConfig.setBannerConfig(getBannerAds());
            return adConfig;
        }else {
            // Otherwise the AdConfig comes from AdsFactory, obtained with the application context,
            // and is returned without changes.
            AdsFactory adsFactory = AdsFactory.getInstance(application.getApplicationContext());
            AdConfig adConfig = adsFactory.getAdConfig();
            return adConfig;
        }
    }

    @Override
    public boolean isAdsDisabled() {
        // Fixed false, so this flag never turns ads off; VIP state is reported separately by
        // isVipUser and dismissAdsIfVip.
        return false;
    }

    @Override
    public boolean isRemoteConfigEnabled() {
        if (isTestAdsEnabled()) {
            return false;
        }
        // Fully qualified because it names the separate app.settings.AppSettings class, which
        // shares its simple name with this one.
        return app.settings.AppSettings.getInstance().isInstallOlderThanTwoDays();
    }

    @Override
    public AdPlacement getBoardNativeAds() {
        AdPlacement adPlacement = new AdPlacement();
        adPlacement.setName("board_native");
        adPlacement.setAdType(2);
        if (isTestAdsEnabled()) {
        }
        return adPlacement;
    }

    @Override
    public AdPlacement getInterSplashAds() {
        AdPlacement adPlacement = new AdPlacement();
        adPlacement.setName("inter_splash");
        adPlacement.setAdType(1);
        if (isTestAdsEnabled()) {
        }
        return adPlacement;
    }

    @Override
    public AdPlacement getRewardedInterstitialAds() {
        AdPlacement adPlacement = new AdPlacement();
        adPlacement.setName("rewarded_i");
        // Outside the test branch no unit tier is set, so the placement carries only its name and
        // type 5.
        adPlacement.setAdType(5);
        if (isTestAdsEnabled()) {
            adPlacement.setPrimaryAdUnits(buildAdUnits(true, 2, "ca-app-pub-3940256099942544/5354046379", adPlacement.getName(), true));
        }
        return adPlacement;
    }

    @Override
    public AdPlacement getCommonNativeAds() {
        AdPlacement adPlacement = new AdPlacement();
        adPlacement.setName("common_native");
        adPlacement.setAdType(2);
        // Primary weight 1 with proxy, secondary weight 10 without; the test branch reverses
        // these.
        adPlacement.setPrimaryAdUnits(buildAdUnits(true, 1, "YOUR_AD_UNIT_ID_NATIVE_PRIMARY", adPlacement.getName(), true));
        adPlacement.setSecondaryAdUnits(buildAdUnits(true, 10, "YOUR_AD_UNIT_ID_NATIVE_SECONDARY", adPlacement.getName(), false));
        if (isTestAdsEnabled()) {
            adPlacement.setPrimaryAdUnits(buildAdUnits(true, 10, "ca-app-pub-3940256099942544/2247696110", adPlacement.getName(), false));
            adPlacement.setSecondaryAdUnits(buildAdUnits(true, 1, "ca-app-pub-3940256099942544/2247696110", adPlacement.getName(), true));
        }
        return adPlacement;
    }

    @Override
    public AdPlacement getLangNativeAds() {
        AdPlacement adPlacement = new AdPlacement();
        adPlacement.setName("lang_native");
        adPlacement.setAdType(2);
        if (isTestAdsEnabled()) {
        }
        return adPlacement;
    }

    @Override
    public AdPlacement getAppOpenAds() {
        AdPlacement adPlacement = new AdPlacement();
        adPlacement.setName("app_open");
        adPlacement.setAdType(4);
        // Primary weight 10 without proxy, secondary weight 1 with proxy; in the test branch
        // neither tier uses a proxy and the weights become 1 and 2.
        adPlacement.setPrimaryAdUnits(buildAdUnits(true, 10, "YOUR_AD_UNIT_ID_APP_OPEN_PRIMARY", adPlacement.getName(), false));
        adPlacement.setSecondaryAdUnits(buildAdUnits(true, 1, "YOUR_AD_UNIT_ID_APP_OPEN_SECONDARY", adPlacement.getName(), true));
        if (isTestAdsEnabled()) {
            adPlacement.setPrimaryAdUnits(buildAdUnits(true, 1, "ca-app-pub-3940256099942544/3419835294", adPlacement.getName(), false));
            adPlacement.setSecondaryAdUnits(buildAdUnits(true, 2, "ca-app-pub-3940256099942544/3419835294", adPlacement.getName(), false));
        }
        return adPlacement;
    }

    @Override
    public boolean isFirstLaunch() {
        if (isTestAdsEnabled()) {
            return false;
        }
        return DeviceInfo.isIranOrRussia(application);
    }

    @Override
    public boolean dismissAdsIfVip() {
        // Reads the VIP state fresh; every true result also calls LaunchHelper.onVipActive first,
        // so callers get that side effect each time.
        if (isVipActive()) {
            LaunchHelper.onVipActive();
            return true;
        }
        return false;
    }

    @Override
    public void setDebugMode(boolean enabled) {

    }

    @Override
    public boolean isOfflineMode() {
        // Fixed false and independent of isOffline, which follows FeatureFlags.
        return false;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public boolean hasToken() {
        if (isTestAdsEnabled()) {
            return false;
        }
        // With the fixed key returned by getAppKey, TextUtils.isEmpty is false, so this returns
        // true while test ads are off; a null or empty key would make it false.
        return !TextUtils.isEmpty(getAppKey());
    }

    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public BillingClientLifecycle getBillingLifecycle() {
        return BillingClientLifecycle.getInstance(application);
    }

    @Override
    public ServerRepository getServerRepository() {
        // getFirebaseFunctions runs on each call, so BillingConfig.useLiveFunctions is read again
        // whenever the server repository is requested.
        ServerRepository serverRepository = ServerRepository.getInstance(billingHelper, getFirebaseFunctions());
        return serverRepository;
    }

    @Override
    public LocalStore getLocalStore() {
        return LocalStore.getInstance(application);
    }

    @Override
    public LocalRepository getLocalRepository() {
        // Passes the same billingHelper field as getServerRepository.
        return LocalRepository.getInstance(billingHelper, getLocalStore());
    }

    @Override
    public BillingRepository getBillingRepository() {
        // Pulls in the local repository, server repository and billing lifecycle through the
        // getters above, so one call also runs getLocalStore, getFirebaseFunctions and their
        // getInstance calls.
        return BillingRepository.getInstance(getLocalRepository(), getServerRepository(), getBillingLifecycle());
    }

    @Override
    public FirebaseFunctions getFirebaseFunctions() {
        // BillingConfig.useLiveFunctions picks FirebaseFunctionsLive, otherwise
        // ServerFunctionsImpl; callers see either only through the FirebaseFunctions type.
        if (BillingConfig.useLiveFunctions) {
            return FirebaseFunctionsLive.getInstance();
        }
        return ServerFunctionsImpl.getInstance();
    }

    @Override
    public void logEvent(String eventName, Map<String, Object> params) {
        // Forwards the name and parameter map unchanged to EventDispatcher.logMapEvent.
        EventDispatcher.logMapEvent(eventName, params);
    }
}
