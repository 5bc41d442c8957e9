package com.mideza.home;

import static com.free.iab.vip.vad.AdManagerTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.settings.AppSettings;

import cloud.zentetro.compat.vpn.dialog.ConnectionReportDialog;

import com.free.iab.vip.vad.AdManager;
import com.mideza.R;
import com.obsalor.tahiti.AppHost;
import com.obsalor.tahiti.TahitiAppHolder;
import com.obsalor.tahiti.VpnRig;
import com.obsalor.tahiti.coreservice.bg.ShadowVpnBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import state.ErrorCode;
import vpn.probe.HandshakeServer;

/**
 * Free time from the home screen, with the ad stand-ins filling the app's own placements: two hours for the
 * rewarded interstitial behind button 2, the reminder's hour doubled by a video, and with the VPN
 * running, the stop when the time is used up, unless the offer on connecting adds two hours.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class FreeTimeTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void freshStores() {
        new FirstRunTest().freshStores();
        // AdManager is not among the stores freshStores clears, so it is cleared here and set up
        // on the application.
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        AdManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private void launch() {
        // The notification permission is granted first, so home asks for nothing and the reminder
        // can be posted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        home = controller.get();
        // Lets home's start-up work and the ad loads run before a test acts.
        idle(500);
    }

    /** Launches home with an hour still left, after which the time is added. */
    private long launchWithAnHourLeft() {
        launch();
        // Set after launch, so start-up cannot replace it; 3_600_000 ms is one hour.
        long expire = System.currentTimeMillis() + 3_600_000L;
        AppSettings.getInstance().setExpireMillis(expire);
        return expire;
    }

    @Test
    public void buttonTwoGivesTwoHoursForTheRewardedInterstitial() {
        long expire = launchWithAnHourLeft();
        ((ViewGroup) home.findViewById(R.id.add_time_mrl_2)).getChildAt(0).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // "Video starting in 5", then the ad plays to its reward and closes.
        idle(6000);
        // The two hours (7_200_000 ms) are added to the old end, not to now.
        assertEquals(expire + 7_200_000L, AppSettings.getInstance().getExpireMillis());
        assertFalse(offer.isShowing());
        // After its reward, button 2 starts a 15-second wait before it can be used again.
        assertEquals("15 s", ((TextView) home.findViewById(R.id.add_time_countdown_tv_2)).getText().toString());
    }

    @Test
    public void theReminderTapDoublesTheHourAfterAVideo() {
        long expire = launchWithAnHourLeft();
        // 10007 is the action that the reminder notification's tap carries, as usedUp checks.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).putExtra("key_extra_action", 10007));
        Dialog offer = ShadowDialog.getLatestDialog();
        idle(6000);
        // After the video the offer's negative button reads the congratulation with x2. The
        // positive tap then grants the hour twice: 2 × 3_600_000 ms.
        assertEquals(home.getString(R.string.str_congratulations) + " x2", ((TextView) offer.findViewById(R.id.negative_tv)).getText().toString());
        offer.findViewById(R.id.positive_tv).performClick();
        assertEquals(expire + 7_200_000L, AppSettings.getInstance().getExpireMillis());
        assertFalse(offer.isShowing());
    }

    /**
     * Connects with two seconds of free time left, as VipHelper.startVpn hands them on. (The VPN
     * tests have short names: the data folder, named after the test, holds a Unix socket.)
     */
    private VpnRig connectWithTwoSecondsLeft(HandshakeServer server) {
        VpnRig rig = new VpnRig();
        // The app's own host, so the service's screens are the home screen.
        TahitiAppHolder.initApp((AppHost) ReflectionHelpers.getField(rig.app, "host"));
        launch();
        // Two seconds (2000 ms) left, so the service's expiry falls within the test.
        AppSettings.getInstance().setExpireMillis(System.currentTimeMillis() + 2000);
        assertEquals(VpnRig.CONNECTED, rig.start(2, VpnRig.server(server.getPort(), "secret-1", 0)).getState());
        // Once connected, the service starts home; home is already running, so the intent is
        // handed to it by newIntent.
        Intent connected = shadowOf(rig.app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), connected.getComponent().getClassName());
        controller.newIntent(connected);
        idle(500);
        return rig;
    }

    /** The reminder goes out, then the time is used up and the VPN stops. */
    @Test
    public void usedUp() throws Exception {
        try (HandshakeServer server = new HandshakeServer("secret-1", 20)) {
            VpnRig rig = connectWithTwoSecondsLeft(server);
            // Under five minutes left: the reminder is out at once, and its tap asks for more time.
            Notification reminder = shadowOf(rig.app.getSystemService(NotificationManager.class)).getNotification(1004);
            assertEquals(10007, shadowOf(reminder.contentIntent).getSavedIntent().getIntExtra("key_extra_action", 0));

            // The wait counts only states after the last one seen, so an earlier STOPPED cannot
            // satisfy it.
            assertEquals(ErrorCode.EXPIRED, rig.awaitAfter(rig.states.size() - 1, VpnRig.STOPPED).getErrorCode());
            controller.newIntent(shadowOf(rig.app).getNextStartedActivity());
            Dialog result = ShadowDialog.getLatestDialog();
            assertEquals("127.0.0.1", ((TextView) ((ConnectionReportDialog) result).findViewById(R.id.ip_number_tv)).getText().toString());
            assertEquals(home.getString(R.string.free_time_used_up), ShadowToast.getTextOfLatestToast());
        }
    }

    /** Two hours taken from the offer on connecting move the stop. */
    @Test
    public void onConnect() throws Exception {
        try (HandshakeServer server = new HandshakeServer("secret-1", 20)) {
            VpnRig rig = connectWithTwoSecondsLeft(server);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer instanceof AddTimeDialogV2);
            offer.findViewById(R.id.add_time_dialog_action).performClick();
            idle(500);
            assertFalse(offer.isShowing());
            // Five seconds on the service's clock, well past the old end: no state change.
            int from = rig.states.size(), ticks[] = {0};
            rig.await(() -> ++ticks[0] > 100);
            assertEquals(from, rig.states.size());
            // Stopping by hand returns NORMAL, not EXPIRED, showing that the old end never stopped
            // the VPN.
            assertEquals(ErrorCode.NORMAL, rig.stop(ErrorCode.NORMAL).getErrorCode());
        }
    }
}
