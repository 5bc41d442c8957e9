/*
 * Launches the activity the manifest lists as launcher, then walks the chain of screens it starts
 * for a result by answering each one with RESULT_OK. A first launch goes to the splash with 8002,
 * then the language selector with 8003, then onboarding. A second launch in the same test, with
 * the stores not reset in between, answers only the splash with 8004. The add-time card test
 * checks the new expiry, the disabled card, its countdown and the ad shown for the add_time
 * placement.
 */
package com.mideza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;


import app.settings.AppSettings;

import com.free.iab.vip.vad.AdManagerTest;

import com.mideza.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the launcher as Android starts it: the first run goes splash, language, onboarding; a
 * later run only shows the splash; the +60 card adds an hour, shows an interstitial and starts the
 * cooldown.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {

    /**
     * Running the reset after each test as well keeps the stores left by the second launch from
     * reaching later test classes.
     */
    @Before
    @After
    public void freshStores() {
        new FirstRunTest().freshStores();
    }

    /**
     * The launcher activity is looked up from the package manager, so the test follows whatever
     * class the manifest marks as launcher; get(0) throws if no launcher activity is found.
     */
    private static Activity launch() throws Exception {
        // The user has already allowed notifications, so home asks for nothing more.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // setPackage limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
        return Robolectric.buildActivity(cls, main).setup().get();
    }

    /**
     * Asserts the class and request code of the next started-for-result intent, then hands
     * RESULT_OK with null data back to home, which makes home start the next screen in the chain.
     */
    private static ShadowActivity.IntentForResult answer(Activity home, Class<?> expected, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        return started;
    }

    @Test
    public void firstRunThenLaterRun() throws Exception {
        Activity home = launch();
        answer(home, SplashActivity.class, 8002);
        answer(home, LanguageSelectorActivityV3.class, 8003);
        assertEquals(OnBoardingActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // No reset runs before the second launch, so it reads whatever the first run left in the
        // stores, and the splash is then started with 8004.
        home.finish();

        Activity again = launch();
        answer(again, SplashActivity.class, 8004);
        // Null here means that once the splash was answered, home started nothing else for a
        // result.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }

    /** The ripple layout hands its click listener to its one child. */
    private static void tap(Activity home, int id) {
        ((ViewGroup) home.findViewById(id)).getChildAt(0).performClick();
    }

    @Test
    public void addTimeCardAddsAnHourWithAnInterstitial() throws Exception {
        Activity home = launch();
        // The time is taken before the tap, so the remaining time is at least the added hour; the
        // bound of 61 minutes leaves room for the test's own run time, as when the expiry ends 200
        // ms later than before plus 3,600,000 and left is 3,600,200.
        long before = System.currentTimeMillis();
        tap(home, R.id.add_time_mrl);
        Dialog card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.add_time_dialog_action).performClick();
        long left = AppSettings.getInstance().getExpireMillis() - before;
        assertTrue(left >= 60 * 60_000L && left < 61 * 60_000L);
        assertFalse(card.isShowing());
        // The card stays disabled while the 15-second cooldown shows in its countdown text.
        assertFalse(home.findViewById(R.id.add_time_mrl).isEnabled());
        assertEquals("15 s", ((TextView) home.findViewById(R.id.add_time_countdown_tv_1)).getText().toString());
        // The hour comes with an interstitial.
        AdManagerTest.awaitAdShown("add_time");
    }
}
