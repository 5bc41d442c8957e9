/*
 * Builds home from the package's launch intent, then posts each reminder through
 * CommonNotificationPresenter and sends its content intent. The activity that send records on the
 * application is handed to the running home through newIntent, and the test checks what home opens
 * next. The three steps run in order on one home, so each read of the next started activity must
 * see only the latest tap.
 */
package com.mideza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cloud.zentetro.common.dialog.AddTimeRewardDialog;
import cloud.zentetro.compat.selector.VPNServerSelectorActivityV5;
import cloud.zentetro.core.notification.CommonNotificationPresenter;

/**
 * The reminders' taps: each notification opens the launcher activity with its action; the running
 * home (singleTask) takes it in onNewIntent. The faster-server tap (10005) opens the region
 * selector, the disconnect reminder's (10007) the add-time dialog; action 1 asks for the VPN.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The notification is looked up by id, so a reminder that was never posted fails here with a
     * null dereference before any assertion.
     */
    private static void tap(Application app, ActivityController<HomeActivity> home, int id) throws Exception {
        shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        home.newIntent(opened);
    }

    @Test
    public void reminderTapsReachHome() throws Exception {
        new FirstRunTest().freshStores();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Clearing what setup started means the first read in tap returns the intent from the
        // notification, not one from launching home.
        shadowOf(app).clearNextStartedActivities();

        CommonNotificationPresenter.showFasterServerNotification(app);
        tap(app, home, 1002);
        assertEquals(VPNServerSelectorActivityV5.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With a delay of 0, the test expects reminder 1004 to be posted by the time of the tap.
        CommonNotificationPresenter.scheduleDisconnectNotification(app, 0);
        tap(app, home, 1004);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddTimeRewardDialog && dialog.isShowing());

        // Action 1 starts the VPN: with the screen unlocked, the permission is asked 100 ms later.
        home.newIntent(new Intent(app, HomeActivity.class).putExtra("key_extra_action", 1));
        // Advancing exactly 100 ms runs the request that is delayed by that amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(10001, shadowOf(home.get()).getNextStartedActivityForResult().requestCode);
    }
}
