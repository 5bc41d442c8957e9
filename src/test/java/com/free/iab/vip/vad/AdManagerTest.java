/*
 * Calls AdManager's slots as the app does, over the host the app sets up at launch rather than an
 * injected config. Heard records callbacks in order, and each test compares the whole sequence.
 * activity() and idle() are shared with AdPresenterTest. freshStores runs before and after every
 * test, so no stored state passes between tests. awaitAdShown checks analytics events for cases
 * with no callback to observe, such as the app-open ad.
 */
package com.free.iab.vip.vad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import cloud.zentetro.base.util.FeatureFlags;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdClickReporter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mideza.R;
import com.mideza.home.FirstRunTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import p3.AppConfig;

/** The ad slots as the app calls them, over the app's own host and its placements. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /** What a callback heard, in order. */
    public static class Heard extends AdCallback {
        /**
         * Appended in the order the callbacks arrive, so tests can assert the exact sequence.
         */
        public final List<String> events = new ArrayList<>();

        @Override public void onAdShowResult(boolean shown) { events.add("result " + shown); }
        @Override public void onShown() { events.add("shown"); }
        @Override public void onRewarded() { events.add("rewarded"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onActionTriggered() { events.add("action"); }
    }

    /**
     * The theme is set on the activity before setup, because an AppCompatActivity needs an
     * AppCompat theme when it is created.
     */
    public static AppCompatActivity activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat);
        return controller.setup().get();
    }

    /**
     * Advances the main looper's clock by the given milliseconds and runs the tasks that fall due,
     * so time-limited shows can be stepped through.
     */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The slots as home sets them up, over the app's own host (com.mideza.App hands it to AppConfig and AdManager). */
    private AdManager start() {
        // Unlike AdPresenterTest.start, no config is injected and init is not called here.
        AdManager manager = AdManager.getInstance();
        manager.initialize(activity());
        return manager;
    }

    /** Waits until the app reports to analytics (on its reporter thread) that an ad of the placement showed. */
    public static void awaitAdShown(String placement) throws InterruptedException {
        // Tries up to 200 times; each round advances the main looper by 50 ms and sleeps 10 ms of
        // real time before the test fails.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200; i++) {
            // The event list is locked on the analytics object while it is read, since it is
            // written from another thread.
            synchronized (analytics) {
                for (Pair<String, Bundle> logged : analytics.events) {
                    if (logged.first.equals("ad_show") && placement.equals(logged.second.getString("p"))) {
                        return;
                    }
                }
            }
            idle(50);
            Thread.sleep(10);
        }
        fail("no " + placement + " ad shown");
    }

    /**
     * Running both before and after each test means every test starts on empty stores and leaves
     * none behind.
     */
    @Before
    @After
    public void freshStores() {
        new FirstRunTest().freshStores();
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        AdManager manager = start();
        Heard heard = new Heard();
        manager.showConnectedWithLimit(heard, 5000);
        idle(200);
        // With the app's own host the interstitial shows and closes within 200 ms of looper time.
        assertEquals(List.of("result true", "shown", "closed"), heard.events);
    }

    @Test
    public void rewardedAndRewardedInterstitialGrantTheRewardBeforeClosing() {
        AdManager manager = start();
        // Both shows are called with a null callback, and their results are read from the
        // manager's LiveData.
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
        // The rewarded interstitial reports the same sequence as the rewarded ad, with the reward
        // before the close.
        assertEquals(rewarded.events, rewardedInterstitial.events);
    }

    @Test
    public void nativeAndBannerFillTheirContainers() {
        AdManager manager = start();
        manager.loadNativeAd();
        manager.loadBanner();
        idle(50);
        assertTrue(manager.getNativeAd().getResultLiveData().getValue());

        FrameLayout nativeBox = new FrameLayout(manager.getActivity());
        // showNative returns true and puts the native template view into the container.
        assertTrue(manager.getNativeAd().showNative(nativeBox, new Heard(), "common_native"));
        assertNotNull(nativeBox.findViewById(R.id.native_ad_template));

        FrameLayout bannerBox = new FrameLayout(manager.getActivity());
        manager.showBanner(bannerBox);
        // The shown banner is visible and adds exactly one child; hiding it sets the container to
        // GONE.
        assertEquals(View.VISIBLE, bannerBox.getVisibility());
        assertEquals(1, bannerBox.getChildCount());
        manager.hideBannerAd(bannerBox);
        assertEquals(View.GONE, bannerBox.getVisibility());
    }

    /**
     * The observer that AdManager registers on the process: the first start loads the app-open ad,
     * and when the app comes back to the foreground it shows.
     */
    @Test
    public void appOpenAdShowsWhenTheAppComesBackToTheForeground() throws InterruptedException {
        // Android's part: the manifest's provider attaches the process lifecycle (Robolectric starts no provider).
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class);
        screen.get().setTheme(R.style.Theme_AppCompat);
        screen.setup();
        // Pausing and stopping the only activity moves the process to the background.
        screen.pause().stop();
        idle(1000);
        // Starting and resuming it again brings the app back to the foreground, which the process
        // observer answers with the app-open ad.
        screen.start().resume();
        awaitAdShown("app_open");
    }

    @Test
    public void noAdsForVipUsers() {
        // With the connection feature flag on, the connected show answers false and nothing else.
        FeatureFlags.setConnectionEnabled(true);
        AdManager manager = start();
        Heard heard = new Heard();
        manager.showConnectedWithLimit(heard, 5000);
        idle(200);
        assertEquals(List.of("result false"), heard.events);
    }

    @Test
    public void aUnitClickedUpToTheLimitLoadsNoMore() {
        AdManager manager = start();
        String unit = AppConfig.getInstance().getInterstitialId();
        // The loop reports limit − 1 clicks (two when the limit is 3), which stays under the
        // limit.
        for (int i = 1; i < manager.getLimitTimes(); i++) {
            AdClickReporter.report(unit);
        }
        assertFalse(AdClickReporter.isOverLimit(unit, manager.getLimitTimes()));
        // One more click reaches the limit, so the next connected show answers false.
        AdClickReporter.report(unit);
        Heard heard = new Heard();
        manager.showConnectedWithLimit(heard, 5000);
        idle(200);
        assertEquals(List.of("result false"), heard.events);
    }
}
