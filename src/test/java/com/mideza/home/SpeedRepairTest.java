/*
 * Drives HomeActivity's connection-test dialog, its retry and the slow-repair flow under
 * Robolectric, plus reuse of a kept dialog manager and dialog helper. Each test builds a fresh
 * activity after resetting the stores and granting the notification permission. testing() points
 * the JVM's https proxy at a local socket, starts a check, asserts the "testing" state, lets the
 * proxy drop the request, and then polls the main looper until the dialog shows "no connection".
 * noProxy clears the proxy properties after each test, because they are JVM-wide.
 */
package com.mideza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.settings.AppSettings;

import cloud.zentetro.compat.R;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home screen's connection test and slow repair. The check's request goes to a proxy on
 * 127.0.0.1 (the JVM's https proxy setting) that holds it, then drops it, so the check answers
 * "no connection" without leaving this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedRepairTest {
    /**
     * A fresh activity for each test, set up in launch.
     */
    private HomeActivity home;

    @Before
    public void launch() {
        // Each test starts from the stores FirstRunTest.freshStores prepares, before the activity
        // is built.
        new FirstRunTest().freshStores();
        // Granted before setup, so the permission is already held when the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    @After
    public void noProxy() {
        // Otherwise later tests in the same JVM would send https through a closed port.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private static ServerSocket proxy() throws Exception {
        // Port 0 lets the system choose a free port; binding to loopback keeps the socket local.
        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        return proxy;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The proxy is open for the start of the check only; try-with-resources closes it once one
     * request has been accepted and dropped.
     */
    private Dialog testing(Runnable start) throws Exception {
        String noConnection = home.getString(R.string.vpn_connect_test_no_connect);
        Dialog dialog;
        try (ServerSocket held = proxy()) {
            start.run();
            // Runs queued main-thread work so the dialog is showing before it is read.
            ShadowLooper.idleMainLooper();
            dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(home.getString(R.string.vpn_connect_test_testing), text(dialog, R.id.msg_tv));
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.loading_view).getVisibility());
            // The check's request reaches the proxy, which drops it.
            held.setSoTimeout(10_000);
            held.accept().close();
        }
        // Waits up to 200 × 50 ms ≈ 10 s, idling the main looper each time so the check's result,
        // posted to the main thread, can update the text.
        for (int i = 0; i < 200 && !noConnection.equals(text(dialog, R.id.msg_tv)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(noConnection, text(dialog, R.id.msg_tv));
        assertEquals(home.getString(R.string.vpn_connect_test_title), text(dialog, R.id.title_tv));
        return dialog;
    }

    @Test
    public void connectionTestShowsItsAnswerAndRetriesInAFreshDialog() throws Exception {
        // The clickable row is the first child of test_connectivity_mrl.
        Dialog first = testing(() -> ((ViewGroup) home.findViewById(com.mideza.R.id.test_connectivity_mrl)).getChildAt(0).performClick());
        assertEquals(home.getString(R.string.retry_txt), text(first, R.id.positive_tv));
        // Retry runs a second full check and must open a new dialog, not reuse the first.
        Dialog again = testing(() -> first.findViewById(R.id.positive_tv).performClick());
        assertNotSame(first, again);
    }

    // The repair's dialog manager and the connection test's dialog helper, kept after their first
    // dialog has gone, show the next one with its own text.
    @Test
    public void aKeptManagerOrHelperShowsItsNextDialog() {
        cloud.zentetro.common.dialog.ConfirmDialogManager manager = new cloud.zentetro.common.dialog.ConfirmDialogManager();
        manager.showGotItDialog(home, "first", "ONE");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_tv).performClick();
        manager.showGotItDialog(home, "second", "TWO");
        assertEquals("TWO", text(ShadowDialog.getLatestDialog(), R.id.title_tv));

        cloud.zentetro.compat.helper.DialogHelper helper = new cloud.zentetro.compat.helper.DialogHelper(home);
        helper.showConfirm("first", R.string.got_it_txt, 0, 0, null, true);
        // Dismissing the dialog and idling the looper lets the helper see its first dialog gone
        // before it is asked for another.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        helper.showConfirm("second", R.string.got_it_txt, 0, 0, null, true);
        assertEquals("second", text(ShadowDialog.getLatestDialog(), R.id.msg_tv));
    }

    @Test
    public void slowRepairStartsTheVpnAgainWithTheFreeTimeLeft() {
        // The free time ends one hour (3,600,000 ms) from now.
        AppSettings.getInstance().setExpireMillis(System.currentTimeMillis() + 3_600_000L);
        ((ViewGroup) home.findViewById(com.mideza.R.id.slow_repair_mrl)).getChildAt(0).performClick();
        Dialog repair = ShadowDialog.getLatestDialog();
        assertEquals("REPAIR", text(repair, cloud.zentetro.common.R.id.title_tv));
        repair.findViewById(cloud.zentetro.common.R.id.positive_tv).performClick();

        // Confirming the repair first asks for permission with request code 10001; answering
        // RESULT_OK lets the service start.
        ShadowActivity.IntentForResult permission = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(10001, permission.requestCode);
        shadowOf(home).receiveResult(permission.intent, Activity.RESULT_OK, null);
        Intent start;
        // Started services without a method extra are skipped, until the start request is found.
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (start.getStringExtra("extra_key_method") == null);
        assertEquals("extra_value_method_start", start.getStringExtra("extra_key_method"));
        int seconds = start.getIntExtra("extra_key_to_connect_limited_seconds", 0);
        assertTrue(seconds > 3590 && seconds <= 3600);
    }
}
