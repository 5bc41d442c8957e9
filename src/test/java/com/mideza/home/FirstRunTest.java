/*
 * Robolectric tests of the first-run screens, each built with setupActivity or by calling
 * SplashActivity.start from a plain host activity. The request code SplashActivity.start uses
 * depends on whether VipPrefs has recorded that the language screen was opened. The splash closes
 * itself with RESULT_OK once the main looper has advanced two seconds. Tapping a language row
 * saves the language in AppSettings and closes the selector, and the third tap of the onboarding
 * button closes onboarding. freshStores is public because the other home tests call it from their
 * own setup so they start from the same empty state.
 */
package com.mideza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.settings.AppSettings;
import app.settings.SettingsStore;
import app.storage.mmkv.MmkvStore;

import cloud.zentetro.base.util.FeatureFlags;

import com.android.billingclient.api.BillingClient;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.data.BillingRepository;
import com.free.iab.vip.billing.data.disk.LocalRepository;
import com.free.iab.vip.billing.data.disk.LocalStore;
import com.free.iab.vip.billing.data.network.ServerRepository;
import com.free.iab.vip.billing.data.network.firebase.ServerFunctionsImpl;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.mideza.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import vip.VipPrefs;

/**
 * The first-run screens: the splash answers 8002 before a language was ever chosen and 8004
 * after, then closes itself; the language choice is saved; the introduction ends after its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * The stores are singletons: a fresh one per test reads this test's empty files; the store and
     * the purchase server start unpaid, as home watches them.
     */
    @Before
    public void freshStores() {
        // Each listed class has its static field named instance set to null by reflection, so the
        // next lookup cannot reuse an object left by an earlier test; ReflectionHelpers throws if
        // a listed class has no static field of that name, so the setup fails rather than skipping
        // it.
        for (Class<?> store : new Class<?>[]{MmkvStore.class, SettingsStore.class, AppSettings.class, VipPrefs.class,
                BillingRepository.class, LocalRepository.class, LocalStore.class, ServerRepository.class,
                BillingClientLifecycle.class}) {
            ReflectionHelpers.setStaticField(store, "instance", null);
        }
        BillingClient.resetForTest();
        ServerFunctionsImpl.resetForTest();
        // The events are cleared while holding the analytics object's monitor, so the clear cannot
        // interleave with any other code that synchronizes on the same instance.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(null);
        synchronized (analytics) {
            analytics.events.clear();
        }
        // Both flags are switched off before any activity of the test is created.
        FeatureFlags.setConnectionEnabled(false);
        FeatureFlags.setReporterEnabled(false);
    }

    @Test
    public void splashAsksForLanguageOnlyOnTheFirstRun() {
        // A plain Activity hosts the start call, so the intent it fires can be read back from its
        // shadow.
        Activity home = Robolectric.setupActivity(Activity.class);
        SplashActivity.start(home);
        // getNextStartedActivityForResult removes the entry it returns, so the read after the
        // second start sees only that start.
        ShadowActivity.IntentForResult first = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SplashActivity.class.getName(), first.intent.getComponent().getClassName());
        assertEquals(8002, first.requestCode);

        // Recording that the language screen was opened is the only change between the two starts,
        // and it moves the request code from 8002 to 8004.
        VipPrefs.getInstance().setLanguageOpened();
        SplashActivity.start(home);
        assertEquals(8004, shadowOf(home).getNextStartedActivityForResult().requestCode);

        // setupActivity drives the splash through create, start and resume, but its delayed work
        // waits on the paused main looper.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertFalse(splash.isFinishing());
        // The splash is still open before this advance and closing after it, which shows its close
        // is posted with a delay no longer than two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
    }

    @Test
    public void languageChoiceIsSavedAndAnswered() {
        LanguageSelectorActivityV3 selector = Robolectric.setupActivity(LanguageSelectorActivityV3.class);
        ViewGroup list = selector.findViewById(R.id.language_list);
        // Child 1 is the second row of the list, and the test expects it to save "es".
        list.getChildAt(1).performClick();
        assertEquals("es", AppSettings.getInstance().getLanguage());
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
    }

    @Test
    public void onboardingEndsAfterItsLastPage() {
        OnBoardingActivity onboarding = Robolectric.setupActivity(OnBoardingActivity.class);
        TextView next = onboarding.findViewById(R.id.onboarding_next);
        // Two taps move to the last page, where the button's label changes to onboarding_start;
        // only the third tap closes the screen.
        next.performClick();
        next.performClick();
        assertFalse(onboarding.isFinishing());
        assertEquals(onboarding.getString(R.string.onboarding_start), next.getText().toString());
        next.performClick();
        assertTrue(onboarding.isFinishing());
    }
}
