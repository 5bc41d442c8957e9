package com.free.iab.vip.vad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.config.RemoteConfig;

import cloud.zentetro.base.util.FeatureFlags;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdClickReporter;
import com.google.gson.Gson;
import com.mideza.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adsettings.AdSettings2;
import p3.AppConfig;

/** The ad slots as the app calls them, over a host whose remote config names one AdMob unit a slot. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /** What a callback heard, in order. */
    public static class Heard extends AdCallback {
        public final List<String> events = new ArrayList<>();

        @Override public void onAdShowResult(boolean shown) { events.add("result " + shown); }
        @Override public void onShown() { events.add("shown"); }
        @Override public void onRewarded() { events.add("rewarded"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onActionTriggered() { events.add("action"); }
    }

    /** A host that answers the config and the switches the ad layer asks for. */
    public static AdSettings2 host(Object config) {
        AdSettings2 app = AppConfig.getInstance().getSettings();
        return (AdSettings2) Proxy.newProxyInstance(AdSettings2.class.getClassLoader(), new Class[]{AdSettings2.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAdSetup": return config;
                        case "getApplication": return RuntimeEnvironment.getApplication();
                        case "hasToken": return true;
                        case "getAppKey": return "app-key";
                        case "getBillingRepository": case "getBillingLifecycle": return method.invoke(app);
                        default: return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    public static String placement(String key, String units) {
        return "\"" + key + "\":{\"name\":\"" + key + "\"," + units + "}";
    }

    public static String admob(String unitId) {
        return "\"admob_primary\":{\"ad_units\":[{\"enable\":true,\"unit_id\":\"" + unitId + "\"}]}";
    }

    public static AppCompatActivity activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat);
        return controller.setup().get();
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private AdManager start(String slots) {
        AppConfig.init(host(new Gson().fromJson("{\"limit_times\":2," + slots + "}", RemoteConfig.class)));
        AdManager manager = AdManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        manager.initialize(activity());
        return manager;
    }

    @After
    public void tearDown() {
        FeatureFlags.setConnectionEnabled(false);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        AdManager manager = start(placement("interstitial_ad_cfg", admob("ca-app-pub-1/101")));
        Heard heard = new Heard();
        manager.showConnectedWithLimit(heard, 5000);
        idle(200);
        assertEquals(List.of("result true", "shown", "closed"), heard.events);
    }

    @Test
    public void rewardedAndRewardedInterstitialGrantTheRewardBeforeClosing() {
        AdManager manager = start(placement("rewarded_ad_cfg", admob("ca-app-pub-1/102")) + ","
                + placement("rewarded_i_ad_cfg", admob("ca-app-pub-1/103")));
        manager.showRewarded(null);
        manager.showRewardedInterstitial(null);
        idle(50);
        assertTrue(manager.getRewardedResult().getValue());
        assertTrue(manager.getRewardedIResult().getValue());
        assertTrue(manager.isRewardedReady() && manager.isRewardedInterstitialReady());

        Heard rewarded = new Heard();
        Heard rewardedInterstitial = new Heard();
        manager.showUnblockServerWithLimit(rewarded, 5000);
        manager.showRewardedInterstitialWithLimit(rewardedInterstitial, 5000);
        idle(200);
        assertEquals(List.of("result true", "shown", "rewarded", "closed"), rewarded.events);
        assertEquals(rewarded.events, rewardedInterstitial.events);
    }

    @Test
    public void nativeAndBannerFillTheirContainers() {
        AdManager manager = start(placement("native_ad_cfg", admob("ca-app-pub-1/104")) + ","
                + placement("banner_ad_cfg", admob("ca-app-pub-1/105")));
        manager.loadNativeAd();
        manager.loadBanner();
        idle(50);
        assertTrue(manager.getNativeAd().getResultLiveData().getValue());

        FrameLayout nativeBox = new FrameLayout(manager.getActivity());
        assertTrue(manager.getNativeAd().showNative(nativeBox, new Heard(), "common_native"));
        assertNotNull(nativeBox.findViewById(R.id.native_ad_template));

        FrameLayout bannerBox = new FrameLayout(manager.getActivity());
        manager.showBanner(bannerBox);
        assertEquals(View.VISIBLE, bannerBox.getVisibility());
        assertEquals(1, bannerBox.getChildCount());
        manager.hideBannerAd(bannerBox);
        assertEquals(View.GONE, bannerBox.getVisibility());
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesToTheForeground() {
        AdManager manager = start(placement("open_app_ad_cfg", admob("ca-app-pub-1/106")));
        new com.free.iab.vip.ad.VadLifeCycleObserver(RuntimeEnvironment.getApplication()).onStart();
        idle(50);
        activity();
        assertTrue(manager.isAppOpenReady());
    }

    @Test
    public void noAdsForVipUsers() {
        FeatureFlags.setConnectionEnabled(true);
        AdManager manager = start(placement("interstitial_ad_cfg", admob("ca-app-pub-1/107")));
        Heard heard = new Heard();
        manager.showConnectedWithLimit(heard, 5000);
        idle(200);
        assertEquals(List.of("result false"), heard.events);
    }

    @Test
    public void aUnitClickedUpToTheLimitLoadsNoMore() {
        AdManager manager = start(placement("interstitial_ad_cfg", admob("ca-app-pub-1/108")));
        AdClickReporter.report("ca-app-pub-1/108");
        assertFalse(AdClickReporter.isOverLimit("ca-app-pub-1/108", manager.getLimitTimes()));
        AdClickReporter.report("ca-app-pub-1/108");
        Heard heard = new Heard();
        manager.showConnectedWithLimit(heard, 5000);
        idle(200);
        assertEquals(List.of("result false"), heard.events);
    }
}
