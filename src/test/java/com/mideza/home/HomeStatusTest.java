package com.mideza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.handshake.HandshakeEncoder;
import apiserver.Api;
import cloud.zentetro.base.util.FeatureFlags;

import com.android.billingclient.api.BillingClient;
import com.free.iab.vip.billing.data.network.firebase.ServerFunctionsImpl;
import com.mideza.R;
import com.obsalor.tahiti.VpnRig;
import com.obsalor.tahiti.coreservice.bg.ShadowVpnBuilder;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import ports.PortConfig;
import repository.ServerRepository;
import service.ServiceHelper;
import state.ErrorCode;
import vpn.probe.HandshakeServer;

/**
 * Home while connected (set up as in HomeConnectTest): the speeds from the service's traffic and
 * the free time left counting down; a VIP user sees the time since connecting instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class HomeStatusTest {
    private VpnRig rig;
    private HandshakeServer germany;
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
        ReflectionHelpers.setStaticField(ServerRepository.class, "instance", null);
        shadowOf(rig.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() throws Exception {
        if (rig.states.get(rig.states.size() - 1).getState() != VpnRig.STOPPED) rig.stop(ErrorCode.NORMAL);
        germany.close();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void launch() {
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        home = controller.get();
        shadowOf(home).getNextStartedActivityForResult(); // the splash
        rig.await(() -> ServerRepository.getInstance(rig.app).getPrimaryResult() != null);
        ServiceHelper.addTime(rig.app, 60);
    }

    /** Taps connect, allows the VPN and waits until home shows it connected. */
    private void connect() {
        ((ViewGroup) home.findViewById(R.id.connect_btn_mrl)).getChildAt(0).performClick();
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, null);
        rig.await(() -> {
            Intent intent;
            while ((intent = shadowOf(rig.app).getNextStartedActivity()) != null) {
                if (intent.hasExtra("key_extra_action")) controller.newIntent(intent);
            }
            return rig.states.get(rig.states.size() - 1).getState() == VpnRig.CONNECTED
                    && home.findViewById(R.id.connected_rl).getVisibility() == View.VISIBLE && "Germany".contentEquals(text(R.id.country_name_tv));
        });
    }

    private String text(int id) { return ((TextView) home.findViewById(id)).getText().toString(); }

    private void idle(int seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds)); }

    @Test
    public void free() throws Exception {
        launch();
        connect();
        assertEquals(home.getString(R.string.str_free_time_remaining), text(R.id.tv_time_detail));
        String left = text(R.id.count_down_tv);
        assertTrue(left, left.matches("00:59:\\d\\d|01:00:00"));
        idle(2);
        assertNotEquals(left, text(R.id.count_down_tv));

        // A connection through the local proxy to the connected server: home shows its speeds.
        int port = PortConfig.basePort + 8282;
        rig.awaitPort(port);
        try (Socket socket = new Socket("127.0.0.1", port)) {
            OutputStream out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            out.write(new byte[]{5, 1, 0});
            in.readFully(new byte[2]);
            out.write(new byte[]{5, 1, 0, 1, 127, 0, 0, 1, (byte) (8383 >> 8), (byte) 8383});
            in.readFully(new byte[10]);
            out.write(HandshakeEncoder.encodeHandshake("de-1-a"));
            in.readFully(new byte[32]);
        }
        rig.await(() -> text(R.id.download_tv).matches(" [1-9]\\d* B/s") && text(R.id.upload_tv).matches(" [1-9]\\d* B/s"));
    }

    @Test
    public void vip() {
        launch();
        // A plan bought in the store and confirmed by the purchase server makes the user VIP.
        BillingClient.setProductForTest("subs_month", "USD 9.99");
        ServerFunctionsImpl.addSubscriptionForTest("subs_month", "token-1");
        BillingClient.completePurchaseForTest("subs_month", "token-1");
        rig.await(FeatureFlags::getConnectionEnabled);
        connect();
        assertEquals(home.getString(R.string.connected_time), text(R.id.tv_time_detail));
        // The connected time starts once the connected ad's result is known.
        rig.await(() -> text(R.id.count_down_tv).matches("00:00:0\\d"));
        String since = text(R.id.count_down_tv);
        idle(2);
        assertTrue(text(R.id.count_down_tv).compareTo(since) > 0);
    }
}
