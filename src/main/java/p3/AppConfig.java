package p3;

import adsettings.AdSettings2;
import adsfactory.AdsFactory;

import app.ads.config.AdPlacement;

import cloud.zentetro.base.util.FeatureFlags;

import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.vad.AdConfig;

import java.util.List;

/**
 * The ad layer's view of the app's host. It exists once the Application has handed the host over
 * through init; until then getInstance returns null.
 */
public class AppConfig {
    private static AppConfig instance;
    private final AdSettings2 settings;

    private AppConfig(AdSettings2 settings) {
        this.settings = settings;
    }

    public static void init(AdSettings2 settings) {
        // Calling init again replaces the instance. Later getInstance calls see the new settings.
        instance = new AppConfig(settings);
    }

    /**
     * Every instance method needs init first. AdSwitch uses this result without a null check.
     */
    public static AppConfig getInstance() {
        return instance;
    }

    public AdSettings2 getSettings() {
        return settings;
    }

    /** The first primary unit of a host placement, or null when it has none. */
    private static String unitId(AdPlacement placement) {
        // A missing placement or a missing primary both give null.
        if (placement == null || placement.getAdmobPrimary() == null) {
            return null;
        }
        List<AdUnit> units = placement.getAdmobPrimary().getAdUnits();
        // Only the first unit counts. A null or empty list gives null.
        return units == null || units.isEmpty() ? null : units.get(0).getUnitId();
    }

    public String getInterstitialId() {
        return unitId(settings.getConnectedAds());
    }

    public String getInterSplashId() {
        return unitId(settings.getInterSplashAds());
    }

    public String getNativeAdId() {
        return unitId(settings.getCommonNativeAds());
    }

    public String getNativeLangId() {
        return unitId(settings.getLangNativeAds());
    }

    public String getNativeBoardId() {
        return unitId(settings.getBoardNativeAds());
    }

    public String getRewardedId() {
        return unitId(settings.getUnblockServerAds());
    }

    public String getAppOpenId() {
        return unitId(settings.getAppOpenAds());
    }

    public String getBannerId() {
        return unitId(settings.getBannerAds());
    }

    public AdConfig getRemoteAdConfig() {
        return settings.getAdSetup();
    }

    public AdPlacement getDefaultAdConfig() {
        // The default config is the app-open placement itself.
        return settings.getAppOpenAds();
    }

    public boolean isAdsEnabled() {
        return !settings.isAdsDisabled();
    }

    /** Audience Network starts whenever ads do. */
    public boolean isFacebookEnabled() {
        return isAdsEnabled();
    }

    /** IronSource runs when the host has its app key. */
    public boolean isIronSourceEnabled() {
        return settings.hasToken();
    }

    public String getIronSourceAppKey() {
        return settings.getAppKey();
    }

    /** The host's first-launch check tells the users that get no AdMob ads. */
    public boolean isOldUser() {
        return settings.isFirstLaunch();
    }

    /** Any subscription, VIP or not. */
    public boolean isSubscribed() {
        // Reads the feature flags, not the host settings. Either flag being on counts as
        // subscribed.
        return FeatureFlags.getReporterEnabled() || FeatureFlags.getConnectionEnabled();
    }

    public void clearCache() {
        // Clears the AdsFactory cache of the host's application.
        AdsFactory.getInstance(settings.getApplication()).clearCache();
    }
}
