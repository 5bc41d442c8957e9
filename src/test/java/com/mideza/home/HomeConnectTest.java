/*
 * Drives HomeActivity through connect, disconnect, the report dialog, region picks and the free
 * and VIP timers, against a VPN service run by VpnRig. setUp resets the stores, opens a Germany
 * handshake server on 8383, starts the API server, launches home and adds free time. Each test
 * then taps controls and waits with awaitHome, which forwards the activities the service starts to
 * home. answer() must follow each tap that asks for the VPN permission. tearDown stops a running
 * VPN and drains the main looper, so no state reaches the next test.
 */
package com.mideza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.AppSettings;

import cloud.zentetro.base.util.FeatureFlags;
import cloud.zentetro.common.core.VpnServerSelector;
import cloud.zentetro.compat.selector.VPNServerSelectorActivityV5;
import cloud.zentetro.compat.vpn.dialog.ConnectionReportDialog;

import com.android.billingclient.api.BillingClient;
import com.free.iab.vip.billing.data.network.firebase.ServerFunctionsImpl;
import com.free.iab.vip.dialog.UnblockServerDialog;
import com.free.iab.vip.vad.AdManagerTest;
import com.mideza.R;
import com.obsalor.tahiti.VpnRig;
import com.obsalor.tahiti.bean.VPNServer;
import com.obsalor.tahiti.coreservice.bg.ShadowVpnBuilder;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import apiserver.Api;
import ports.PortConfig;
import repository.ServerRepository;
import service.ServiceHelper;
import state.ErrorCode;
import vpn.probe.HandshakeServer;

/**
 * Home's connect button, the VPN permission, the real service on 127.0.0.1 and what it hands
 * back to the launch activity (action 2 when connected, 3 with the report after a stop); while
 * connected, the speeds and the free time left, or for a VIP user the time since connecting. The
 * server list is the stand-in API server's; of its regions only Germany (port 8383) answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class HomeConnectTest {
    private VpnRig rig;
    private HandshakeServer germany;
    /**
     * controller and home are replaced in vip(), which launches a second home; tap and text then
     * act on the new one.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        new FirstRunTest().freshStores();
        rig = new VpnRig() {
            @Override public Class<?> getMainActivityClass() { return HomeActivity.class; }
        };
        germany = new HandshakeServer("de-1-a", 20, 8383);
        Api.server();
        // Drops the cached repository, so it loads from the API server just started.
        ReflectionHelpers.setStaticField(ServerRepository.class, "instance", null);
        shadowOf(rig.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        home = controller.get();
        // Consumes the splash request, so later reads of started activities see only what the
        // tests cause.
        shadowOf(home).getNextStartedActivityForResult(); // the splash
        // The primary server result must be loaded before any connect tap.
        rig.await(() -> ServerRepository.getInstance(rig.app).getPrimaryResult() != null);
        // Adds 60 of free time. region() reads this back as at most 3600 seconds, and free() sees
        // it on home as a countdown from 01:00:00.
        ServiceHelper.addTime(rig.app, 60);
    }

    @After
    public void tearDown() throws Exception {
        // Only a VPN still running is stopped.
        if (rig.states.get(rig.states.size() - 1).getState() != VpnRig.STOPPED) rig.stop(ErrorCode.NORMAL);
        germany.close();
        // A value still posted (the saved region) would leave the process-wide LiveData stuck for later tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitHome(BooleanSupplier done) { awaitHome(rig, controller, done); }

    /** Android's part: what the service starts reaches the running (singleTask) home by onNewIntent. */
    public static void awaitHome(VpnRig rig, ActivityController<?> home, BooleanSupplier done) {
        // Each poll drains every activity the app has started so far. Only those carrying
        // key_extra_action go to home; the others are dropped. done is checked after the drain.
        rig.await(() -> {
            Intent intent;
            while ((intent = shadowOf(rig.app).getNextStartedActivity()) != null) {
                if (intent.hasExtra("key_extra_action")) home.newIntent(intent);
            }
            return done.getAsBoolean();
        });
    }

    /**
     * tap clicks the first child of the layout with this id, not the layout itself.
     */
    private void tap(int id) { ((ViewGroup) home.findViewById(id)).getChildAt(0).performClick(); }
    /**
     * Checks VISIBLE on the view alone; unlike isShown, the parents' visibility is not considered.
     */
    private boolean shown(int id) { return home.findViewById(id).getVisibility() == View.VISIBLE; }
    private String text(int id) { return ((TextView) home.findViewById(id)).getText().toString(); }
    private void idle(int seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds)); }
    private static String text(Dialog dialog, int id) { return ((TextView) dialog.findViewById(id)).getText().toString(); }

    /** Answers the VPN permission request that home made. */
    private void answer(int result) {
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // The pending request must carry code 10001, or the test fails here.
        assertEquals(10001, asked.requestCode);
        // Only an allowed answer sets the prepare result to null; a cancel leaves the permission
        // unheld.
        if (result == Activity.RESULT_OK) ShadowVpnService.setPrepareResult(null);
        shadowOf(home).receiveResult(asked.intent, result, null);
    }

    /** Taps the unblock dialog's free connect once its rewarded ad has loaded; the services started so far are cleared. */
    private void freeConnect(Dialog unblock) {
        rig.await(() -> unblock.findViewById(R.id.tap_to_connect_rl).isEnabled());
        // Clearing right before the click means any service seen afterwards was started by this
        // free connect.
        shadowOf(rig.app).clearStartedServices();
        unblock.findViewById(R.id.tap_to_connect_rl).performClick();
    }

    /** Of the SMART list only Germany answers: home then shows it as the connected region. */
    private void awaitConnected() {
        // Waits on the rig's state, the connected layout and the region name together, since each
        // of them is updated by a different path.
        awaitHome(() -> rig.states.get(rig.states.size() - 1).getState() == VpnRig.CONNECTED && shown(R.id.connected_rl)
                && "Germany".equals(text(R.id.country_name_tv)));
    }

    @Test
    public void connect() throws InterruptedException {
        tap(R.id.connect_btn_mrl);
        answer(Activity.RESULT_CANCELED);
        // A canceled permission gives the trust toast and starts no service.
        assertEquals(home.getString(R.string.str_trust_this_vpn), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(rig.app).peekNextStartedService());

        // With no free time left, allowing the VPN only brings the used-up tip.
        AppSettings.getInstance().setExpireMillis(0);
        tap(R.id.connect_btn_mrl);
        answer(Activity.RESULT_OK);
        assertEquals(home.getString(R.string.free_time_used_up), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(rig.app).peekNextStartedService());

        // Restores the free time. The prepare result is already null, so this tap connects without
        // another permission request.
        ServiceHelper.addTime(rig.app, 60);
        tap(R.id.connect_btn_mrl);
        awaitConnected();
        assertFalse(shown(R.id.default_rl));
        AdManagerTest.awaitAdShown("connected");

        tap(R.id.disconnect_mrl);
        // The negative choice disconnects. The report dialog then arrives through the action-3
        // intent that awaitHome forwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_tv).performClick();
        awaitHome(() -> ShadowDialog.getLatestDialog() instanceof ConnectionReportDialog);
        assertEquals(VpnRig.STOPPED, rig.states.get(rig.states.size() - 1).getState());
        assertTrue(shown(R.id.default_rl));
        assertEquals("localhost", text(ShadowDialog.getLatestDialog(), R.id.ip_number_tv));
    }

    @Test
    public void dialog() {
        tap(R.id.connect_btn_mrl);
        answer(Activity.RESULT_OK);
        awaitConnected();

        tap(R.id.disconnect_mrl);
        Dialog later = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.str_later_b), text(later, R.id.neutral_tv));
        // The neutral later choice only closes the dialog and starts no service.
        later.findViewById(R.id.neutral_tv).performClick();
        assertFalse(later.isShowing());
        assertNull(shadowOf(rig.app).peekNextStartedService());

        tap(R.id.disconnect_mrl);
        // The state count is taken before the click, so awaitAfter waits for a TESTING state newer
        // than this point.
        int from = rig.states.size();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_tv).performClick();
        // The positive choice reconnects: the rig passes through TESTING and then connects on
        // Germany again.
        rig.awaitAfter(from, VpnRig.TESTING);
        awaitConnected();
    }

    @Test
    public void report() {
        // The message splits on the bar into region, IP, seconds, upload and download. 75 seconds
        // shows as 00:01:15, 1.5 kB lands in upload and 3.0 MB in download.
        controller.newIntent(new Intent().putExtra("key_extra_action", 3).putExtra("key_extra_msg", "DE|10.0.0.8|75|1.5 kB|3.0 MB"));
        Dialog report = ShadowDialog.getLatestDialog();
        assertEquals(List.of("10.0.0.8", "00:01:15", "3.0 MB", "1.5 kB"), List.of(text(report, R.id.ip_number_tv),
                text(report, R.id.duration_tv), text(report, R.id.download_tv), text(report, R.id.upload_tv)));
        // The region code DE must give the flag image a drawable.
        assertNotNull(((ImageView) report.findViewById(R.id.ip_flag_iv)).getDrawable());
        report.findViewById(R.id.got_it_tv).performClick();
        assertFalse(report.isShowing());
    }

    /** A free user's region tap: an open region starts on its own servers for the time left; a premium one asks to unblock, free after an ad. */
    @Test
    public void region() throws InterruptedException {
        // de-1 is open to a free user, so once the permission is allowed the service starts
        // straight away.
        home.onItemClick(VpnServerSelector.findRegion(rig.app, "de-1"));
        answer(Activity.RESULT_OK);
        Intent start = shadowOf(rig.app).getNextStartedService();
        assertEquals("de-1", start.getStringExtra("extra_key_to_connect_region_uuid"));
        List<VPNServer> servers = start.getParcelableArrayListExtra("extra_key_to_connect_vpn_server_list");
        // The start carries only the region's own server, the one listening on 8383.
        assertEquals(1, servers.size());
        assertEquals("DE:8383", servers.get(0).getRegionCode() + ":" + servers.get(0).getPort());
        int seconds = start.getIntExtra("extra_key_to_connect_limited_seconds", 0);
        // The limit is the free time left in seconds: 60 added in setUp gives at most 3600, and
        // the lower bound allows for time spent since.
        assertTrue(seconds > 3500 && seconds <= 3600);

        // sg-1 is premium for this user, so the tap shows the unblock dialog and starts nothing.
        home.onItemClick(VpnServerSelector.findRegion(rig.app, "sg-1"));
        Dialog unblock = ShadowDialog.getLatestDialog();
        assertTrue(unblock instanceof UnblockServerDialog);
        assertNull(shadowOf(rig.app).peekNextStartedService());
        // Its rewarded ad loads, and with it the free connect; the region unlocks once the unblock ad has rewarded.
        freeConnect(unblock);
        // The click alone starts nothing; the service starts only after the unblock ad has been
        // shown.
        assertNull(shadowOf(rig.app).peekNextStartedService());
        AdManagerTest.awaitAdShown("unblock_server");
        rig.await(() -> shadowOf(rig.app).peekNextStartedService() != null);
        assertEquals("sg-1", shadowOf(rig.app).getNextStartedService().getStringExtra("extra_key_to_connect_region_uuid"));
    }

    /** While connected, a region picked in the selector screen reconnects on it. */
    @Test
    public void pick() {
        tap(R.id.connect_btn_mrl);
        answer(Activity.RESULT_OK);
        awaitConnected();
        tap(R.id.toggle_server_ripple_layout);
        Intent started = shadowOf(home).getNextStartedActivity();
        VPNServerSelectorActivityV5 selector = Robolectric.buildActivity(VPNServerSelectorActivityV5.class, started).setup().get();
        // SMART, then every region: Germany is the third.
        HomeRegionTest.grid(selector).getChildAt(2).performClick();
        assertEquals("de-1", shadowOf(rig.app).peekNextStartedService().getStringExtra("extra_key_to_connect_region_uuid"));
        // Waiting from the current size means only a new TESTING state, the reconnect on Germany,
        // satisfies it.
        rig.awaitAfter(rig.states.size(), VpnRig.TESTING);
        awaitConnected();

        // A locked region unlocked through the unblock ad: the selector closes and home starts the VPN on it.
        tap(R.id.toggle_server_ripple_layout);
        VPNServerSelectorActivityV5 again = Robolectric.buildActivity(VPNServerSelectorActivityV5.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Grid index 4 is a locked region, which the final assertion shows to be sg-1.
        HomeRegionTest.grid(again).getChildAt(4).performClick();
        Dialog unblock = ShadowDialog.getLatestDialog();
        freeConnect(unblock);
        // The selector's finishing and a service start are awaited together. The start is then
        // taken, not peeked, to check its region.
        awaitHome(() -> again.isFinishing() && shadowOf(rig.app).peekNextStartedService() != null);
        assertEquals("sg-1", shadowOf(rig.app).getNextStartedService().getStringExtra("extra_key_to_connect_region_uuid"));
    }

    @Test
    public void free() throws Exception {
        tap(R.id.connect_btn_mrl);
        answer(Activity.RESULT_OK);
        awaitConnected();
        assertEquals(home.getString(R.string.str_free_time_remaining), text(R.id.tv_time_detail));
        String left = text(R.id.count_down_tv);
        // With 60 just added, the countdown reads 01:00:00 or a few seconds under, such as
        // 00:59:58.
        assertTrue(left, left.matches("00:59:\\d\\d|01:00:00"));
        idle(2);
        // Two seconds of looper time must change the countdown text.
        assertNotEquals(left, text(R.id.count_down_tv));

        // A connection through the local proxy to the connected server: home shows its speeds.
        rig.relayHandshake(PortConfig.basePort + 8282, 8383, "de-1-a");
        // The pattern needs a leading space and a nonzero count: " 512 B/s" passes and " 0 B/s"
        // does not.
        rig.await(() -> text(R.id.download_tv).matches(" [1-9]\\d* B/s") && text(R.id.upload_tv).matches(" [1-9]\\d* B/s"));
    }

    /**
     * Home opened while connected offers the upgrade and watches the store: a plan bought there and
     * confirmed by the purchase server makes the user VIP, who sees the time since connecting.
     */
    @Test
    public void vip() {
        tap(R.id.connect_btn_mrl);
        answer(Activity.RESULT_OK);
        awaitConnected();
        // A second home, created while the VPN is connected, must reach the connected view by
        // itself and show the upgrade container.
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        home = controller.get();
        awaitConnected();
        assertEquals(View.VISIBLE, home.getRightContainer3().getVisibility());

        // The product, the server's record of token-1 and the purchase are set in that order, so
        // the server already knows the token when the purchase completes.
        BillingClient.setProductForTest("subs_month", "USD 9.99");
        ServerFunctionsImpl.addSubscriptionForTest("subs_month", "token-1");
        BillingClient.completePurchaseForTest("subs_month", "token-1");
        // Waits until FeatureFlags.getConnectionEnabled returns true after the purchase.
        rig.await(FeatureFlags::getConnectionEnabled);
        // A VIP user sees no add-time cards.
        assertFalse(shown(R.id.add_time_container_ll));
        assertEquals(home.getString(R.string.connected_time), text(R.id.tv_time_detail));
        // The connected time started once the connected ad's result was known.
        rig.await(() -> text(R.id.count_down_tv).matches("00:00:\\d\\d"));
        String since = text(R.id.count_down_tv);
        idle(2);
        // The HH:MM:SS text compares correctly as a string while it stays under 24 hours:
        // "00:00:03" sorts after "00:00:01".
        assertTrue(text(R.id.count_down_tv).compareTo(since) > 0);
    }
}
