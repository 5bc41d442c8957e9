/*
 * Tests the ad waterfall and its house-ad fallback by handing AdManager a config built from JSON,
 * since the real remote config is not available here. host() wraps the app's real settings in a
 * dynamic proxy that answers only getAdSetup, and start() installs that proxy into AppConfig
 * before AdManager is initialised. The tests then drive time with the shared idle() helper and
 * record callbacks with Heard. The house ad shows through activities that Robolectric only
 * records, so the tests build those activities from the captured intents and drive their clicks
 * and lifecycles.
 */
package com.free.iab.vip.ad.presenter;

import static com.free.iab.vip.vad.AdManagerTest.activity;
import static com.free.iab.vip.vad.AdManagerTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.ads.config.AdPlacement;

import com.free.iab.vip.R;
import com.free.iab.vip.ad.custom.activity.CustomInterstitialAdActivity;
import com.free.iab.vip.ad.custom.activity.CustomRewardedAdActivity;
import com.free.iab.vip.vad.AdConfig;
import com.free.iab.vip.vad.AdManager;
import com.free.iab.vip.vad.AdManagerTest.Heard;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import adsettings.AdSettings2;
import p3.AppConfig;

/**
 * The waterfall over a placement's units, and the house ads it falls back to: both come with the
 * remote ad config, which the app's host can't read here, so these tests hand in their own.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPresenterTest {
    /** The app's host, answering the given remote config. */
    private static AdSettings2 host(Object config) {
        // The real host settings; every call except getAdSetup is forwarded to this object.
        AdSettings2 app = AppConfig.getInstance().getSettings();
        // The proxy checks only the method name: getAdSetup returns the injected config whatever
        // its arguments, and every other method is invoked reflectively on the real host.
        return (AdSettings2) Proxy.newProxyInstance(AdSettings2.class.getClassLoader(), new Class[]{AdSettings2.class},
                (proxy, method, args) -> method.getName().equals("getAdSetup") ? config : method.invoke(app, args));
    }
    /**
     * A JSON member, not a whole object, meant to be spliced inside a slot's braces next to or
     * instead of unit groups; it turns on a house ad with unit id "house".
     */
    private static final String HOUSE = "\"custom_ad_cfg\":{\"enable\":true,\"unit_id\":\"house\",\"sid\":\"s1\","
            + "\"title\":\"Go VIP\",\"action_btn\":\"Open\",\"action\":{\"type\":3}}";

    private static AdManager start(String slot, String units) {
        // Wraps the fragment as {"slot":{units}}; for example start("rewarded_ad_cfg", HOUSE)
        // parses {"rewarded_ad_cfg":{"custom_ad_cfg":{...}}} into AdConfig. AppConfig is set
        // before the manager is initialised, so the manager is set up with this config in place.
        AppConfig.init(host(new Gson().fromJson("{\"" + slot + "\":{" + units + "}}", AdConfig.class)));
        AdManager manager = AdManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        manager.initialize(activity());
        return manager;
    }

    @Test
    public void unitsAreTriedByAscendingWeightAndDisabledOnesAreLeftOut() {
        // Two groups: the primary holds w3 (weight 3), a disabled "off" (weight 0) and w1; the
        // secondary holds w2.
        AdPlacement placement = new Gson().fromJson("{\"admob_primary\":{\"ad_units\":["
                + "{\"enable\":true,\"weight\":3,\"unit_id\":\"w3\"},{\"enable\":false,\"weight\":0,\"unit_id\":\"off\"},"
                + "{\"enable\":true,\"weight\":1,\"unit_id\":\"w1\"}]},"
                + "\"admob_secondary\":{\"ad_units\":[{\"enable\":true,\"weight\":2,\"unit_id\":\"w2\"}]}}", AdPlacement.class);
        AdPresenter presenter = AdPresenterBinder.attach(new InterstitialPresenter(activity()), placement, true);
        List<String> order = new ArrayList<>();
        // Reads the presenter's item list directly, which is possible because the test shares its
        // package.
        for (PresenterItem item : presenter.presenters) {
            order.add(item.getAdUnit().getUnitId());
        }
        // The units are merged across both groups and sorted by weight 1, 2, 3. "off" has the
        // lowest weight but is missing altogether, so disabled units are dropped rather than
        // sorted.
        assertEquals(List.of("w1", "w2", "w3"), order);
    }

    @Test
    public void whenNoUnitLoadsInTimeTheHouseAdShows() {
        // A unit for proxied traffic loads nothing while the VPN is off.
        AdManager manager = start("interstitial_ad_cfg", "\"admob_primary\":{\"ad_units\":[{\"enable\":true,"
                + "\"need_proxy\":true,\"unit_id\":\"u1\"}]}," + HOUSE);
        manager.preloadInterstitial();
        Heard heard = new Heard();
        // The show may wait up to 3000 ms for a unit to load before the result is given.
        manager.showConnectedWithLimit(heard, 3000);
        // After 1000 ms the limit has not run out, so nothing has been reported yet.
        idle(1000);
        assertEquals(List.of(), heard.events);
        // This brings the total to 3500 ms, past the 3000 ms limit; the result is still true
        // because the house ad stands in for the unit that never loaded.
        idle(2500);
        assertEquals(List.of("result true"), heard.events);

        // Robolectric only records started activities, so the house ad's screen is taken from the
        // recorded intent and built by hand.
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomInterstitialAdActivity.class.getName(), shown.getComponent().getClassName());
        ActivityController<CustomInterstitialAdActivity> screen = Robolectric.buildActivity(CustomInterstitialAdActivity.class, shown).setup();
        screen.get().findViewById(R.id.action).performClick();
        screen.get().findViewById(R.id.close_iv).performClick();
        screen.pause().stop().destroy();
        // Expected order: the result, then "shown" once the screen is set up, then "action" from
        // the button click, then "closed".
        assertEquals(List.of("result true", "shown", "action", "closed"), heard.events);
    }

    @Test
    public void aRewardedHouseAdRewardsWhenItsCountdownEnds() throws InterruptedException {
        // The rewarded slot holds only the house ad, with no network units to wait for.
        AdManager manager = start("rewarded_ad_cfg", HOUSE);
        Heard heard = new Heard();
        manager.showUnblockServerWithLimit(heard, 3000);
        // Only 200 of the 3000 ms pass, yet the house ad screen has already been started.
        idle(200);
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CustomRewardedAdActivity> screen = Robolectric.buildActivity(CustomRewardedAdActivity.class, shown).setup();
        View close = screen.get().findViewById(R.id.close_iv);
        // The close button stays hidden while the reward countdown runs.
        assertEquals(View.GONE, close.getVisibility());
        // The countdown runs on real time, so the loop sleeps 100 ms and drains the main looper
        // each round, giving up after 50 rounds (about 5 s) if "rewarded" never arrives.
        for (int i = 0; i < 50 && !heard.events.contains("rewarded"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, close.getVisibility());
        // Turned after the countdown: the reward is not given twice.
        screen.recreate();
        close = screen.get().findViewById(R.id.close_iv);
        close.performClick();
        screen.pause().stop().destroy();
        // "rewarded" appears exactly once, even though the screen was recreated after the
        // countdown ended.
        assertEquals(List.of("result true", "shown", "rewarded", "closed"), heard.events);
    }

    @Test
    public void anUnblockShowWithNoUnitReadyAnswersFalse() {
        // No house ad and only one unit that needs the proxy, so nothing can be shown.
        AdManager manager = start("rewarded_ad_cfg", "\"admob_primary\":{\"ad_units\":[{\"enable\":true,"
                + "\"need_proxy\":true,\"unit_id\":\"u1\"}]}");
        Heard heard = new Heard();
        manager.showUnblockServer(heard);
        idle(200);
        // The plain show (no time limit) reports false within 200 ms and sends no other callback.
        assertEquals(List.of("result false"), heard.events);
    }
}
