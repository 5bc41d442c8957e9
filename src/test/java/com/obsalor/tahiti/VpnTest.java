/*
 * Runs the VPN service end to end under Robolectric with a shadowed VpnService.Builder. Each test
 * builds a new VpnRig, runs HandshakeServer instances on local ports and drives the service
 * through VpnLauncher. It then checks the recorded states, error codes, started activities, DNS
 * settings and builder results. tearDown stops a VPN left running before closing the shared
 * server.
 */
package com.obsalor.tahiti;

import static com.obsalor.tahiti.VpnRig.CONNECTED;
import static com.obsalor.tahiti.VpnRig.CONNECTING;
import static com.obsalor.tahiti.VpnRig.STOPPED;
import static com.obsalor.tahiti.VpnRig.TESTING;
import static com.obsalor.tahiti.VpnRig.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.LinkAddress;
import android.provider.Settings;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.bean.TrafficStats;
import com.obsalor.tahiti.coreservice.bg.LocalDnsService;
import com.obsalor.tahiti.coreservice.bg.ShadowVpnBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ports.PortConfig;
import service.CoreServiceExt;
import service.ServiceManager;
import state.ErrorCode;
import vpn.probe.HandshakeServer;
import vpn.service.VpnStatusCodes;

/**
 * The VPN service as the app runs it: VpnLauncher's start and stop commands, the binder through
 * ServiceManager and CoreServiceManager, the stand-in proxy and servers on 127.0.0.1. Robolectric
 * names its data folder after the test, so the names stay short enough for the stat socket's path
 * (a Unix socket path holds at most 107 bytes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class VpnTest {
    /**
     * The proxy port is an offset from PortConfig.basePort, and tests connect to it directly.
     */
    private static final int PROXY_PORT = PortConfig.basePort + 8282;
    private VpnRig rig;
    private HandshakeServer server;

    @Before
    public void setUp() throws IOException {
        rig = new VpnRig();
        // The second argument is 20 here and 300 for the server called slow in start, which is
        // expected to lose on speed.
        server = new HandshakeServer("secret-1", 20);
    }

    @After
    public void tearDown() throws IOException {
        // The last recorded state decides whether a stop is needed; a test that already ended in
        // Stopped is left as it is.
        if (rig.states.get(rig.states.size() - 1).getState() != STOPPED) {
            rig.stop(ErrorCode.NORMAL);
        }
        server.close();
    }

    /**
     * Reads the next activity the app started and returns its int extra, or -100 if the extra is
     * missing. Fails if no activity was started.
     */
    private static int lastAction(VpnRig rig, String extra) {
        Intent intent = shadowOf(rig.app).getNextStartedActivity();
        assertNotNull(intent);
        return intent.getIntExtra(extra, -100);
    }

    @Test
    public void start() throws IOException {
        int deadPort;
        // Binding port 0 and closing the socket at once gives a local port with no listener, used
        // as a server that cannot be reached.
        try (ServerSocket s = new ServerSocket(0)) {
            deadPort = s.getLocalPort();
        }
        try (HandshakeServer slow = new HandshakeServer("secret-2", 300);
             HandshakeServer nextRank = new HandshakeServer("secret-3", 20)) {
            // Four servers across ranks 0, 1, 1 and 2: the rank 0 server cannot be reached, rank 1
            // has a slow server and a quick one, and the rank 2 server is not chosen.
            CoreServiceState state = rig.start(0, server(deadPort, "secret-0", 0), server(slow.getPort(), "secret-2", 1),
                    server(server.getPort(), "secret-1", 1), server(nextRank.getPort(), "secret-3", 2));
            assertEquals(CONNECTED, state.getState());
        }
        List<Integer> order = new ArrayList<>();
        for (CoreServiceState s : rig.states) {
            // Collapses repeated states so that each change is recorded once; for example,
            // Stopped, Stopped, Testing becomes Stopped, Testing.
            if (order.isEmpty() || order.get(order.size() - 1) != s.getState()) order.add(s.getState());
        }
        // The list starts with Stopped because the rig records a state before any start.
        assertEquals(List.of(STOPPED, TESTING, CONNECTING, CONNECTED), order);
        // Rank 0 scores nothing, and in rank 1 the quicker answer wins.
        assertEquals(server.getPort(), rig.service.getData().getServerTester().selectedServer.getPort());
        // After connecting, the app is expected to open an activity with key_extra_action set to
        // 2; stopping gives 3.
        assertEquals(2, lastAction(rig, "key_extra_action"));
        rig.awaitPort(PROXY_PORT);
        // The connected service must have an enabled entry in LocalDnsService's per-service server
        // map.
        assertTrue(LocalDnsService.servers.get(rig.service).getEnabled());
        assertNotNull(ShadowVpnBuilder.established);
        // The foreground notification names the connected state in its title.
        android.app.Notification shown = org.robolectric.Shadows.shadowOf(rig.service).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals(rig.app.getString(cloud.zentetro.common.R.string.core_service_state_connected),
                String.valueOf(shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)));
    }

    @Test
    public void stop() throws IOException {
        rig.start(0, server(server.getPort(), "secret-1", 0));
        // Drops the activities started on connect, so the next one read is the one started by
        // stopping.
        shadowOf(rig.app).clearNextStartedActivities();
        CoreServiceState state = rig.stop(ErrorCode.NORMAL);
        assertEquals(ErrorCode.NORMAL, state.getErrorCode());
        Intent intent = shadowOf(rig.app).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("key_extra_action", -1));
        // The message has five pipe-separated fields: US, the server address, a number and two
        // non-empty fields. The message itself is the failure text.
        assertTrue(intent.getStringExtra("key_extra_msg"), intent.getStringExtra("key_extra_msg").matches("US\\|127\\.0\\.0\\.1\\|\\d+\\|.+\\|.+"));
        assertFalse(LocalDnsService.servers.containsKey(rig.service));
        try {
            // Connecting must now fail, which shows the proxy stopped listening.
            new Socket("127.0.0.1", PROXY_PORT).close();
            fail("the proxy still listens");
        } catch (IOException expected) {
        }

        rig.start(0, server(server.getPort(), "secret-1", 0));
        int from = rig.states.size();
        // onRevoke is the platform's signal that the VPN was taken away. The Stopped state that
        // follows carries STATUS_NOT_SET.
        rig.service.onRevoke();
        assertEquals(VpnStatusCodes.STATUS_NOT_SET, rig.awaitAfter(from, STOPPED).getErrorCode());
    }

    /** The core service goes away and is bound again: its states still reach the app. */
    @Test
    public void rebind() {
        int from = rig.states.size();
        // Calls the connection callback directly, as if the core service had died. Stopped is
        // expected, and a later start must still connect.
        ServiceManager.getInstance(rig.app).serviceConnection.onServiceDisconnected(null);
        rig.awaitAfter(from, STOPPED);
        assertEquals(CONNECTED, rig.start(0, server(server.getPort(), "secret-1", 0)).getState());
    }

    @Test
    public void binderApi() throws Exception {
        rig.start(0, server(server.getPort(), "secret-1", 0));
        CoreServiceManager manager = CoreServiceManager.getInstance(rig.app);
        assertEquals(server.getPort(), manager.getConnectedServer().getValue().getPort());
        assertNotNull(manager.getMessageData().getValue());
        // The same call across processes, through the proxy and a parcel.
        Intent bind = new Intent(rig.app, com.obsalor.tahiti.coreservice.bg.VpnService.class).setAction(".ACTION.CORE_SERVICE");
        CoreServiceExt remote = new CoreServiceExt.Stub.StubProxy(rig.service.onBind(bind));
        assertEquals(server.getPort(), remote.getVpnServer().getPort());

        // selectProfile(600) is expected to set the tester's attemptCount to 600 and enqueue the
        // unique work used_up_action_worker.
        manager.selectProfile(600);
        assertEquals(600, rig.service.getData().getServerTester().attemptCount);
        List<WorkInfo> work = WorkManager.getInstance(rig.app).getWorkInfosForUniqueWork("used_up_action_worker").get();
        // get() blocks on the work-info future. The first entry must still be waiting to run.
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void traffic() throws Exception {
        rig.start(0, server(server.getPort(), "secret-1", 0));
        // Sends 16 handshake bytes out and reads 32 back, so the counters should reach 16 sent and
        // 32 received.
        rig.relayHandshake(PROXY_PORT, server.getPort(), "secret-1");
        CoreServiceManager manager = CoreServiceManager.getInstance(rig.app);
        // Stats arrive over time and may be null or partial at first, so the wait is for the
        // received total to reach exactly 32.
        rig.await(() -> manager.getTrafficStats().getValue() != null && manager.getTrafficStats().getValue().getRxTotal() == 32);
        TrafficStats stats = manager.getTrafficStats().getValue();
        assertEquals(16, stats.getTxTotal());
    }

    @Test
    public void timeLimit() {
        // A one-second limit, so the session is expected to end on its own with ErrorCode.EXPIRED.
        rig.start(1, server(server.getPort(), "secret-1", 0));
        assertEquals(ErrorCode.EXPIRED, rig.awaitAfter(rig.states.size() - 1, STOPPED).getErrorCode());
    }

    @Test
    public void settings() {
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.example.browser";
        shadowOf(rig.app.getPackageManager()).installPackage(browser);
        BypassSettings.setBypassPackages(rig.app, Collections.singleton("com.example.browser"));
        CoreServiceSettings.setIpv6Enabled(rig.app, true);
        CoreServiceSettings.setUdpDnsEnabled(rig.app, true);
        rig.start(0, server(server.getPort(), "secret-1", 0));
        // The bypassed package must appear in the builder's disallowed apps. With IPv6 on, at
        // least one address must be IPv6, and with UDP DNS on, DNS must not forward by TCP.
        assertTrue(ShadowVpnBuilder.established.disallowedApplications.contains("com.example.browser"));
        boolean v6 = false;
        for (LinkAddress a : ShadowVpnBuilder.established.addresses) v6 |= a.getAddress() instanceof Inet6Address;
        assertTrue(v6);
        assertFalse(LocalDnsService.servers.get(rig.service).getForwardByTcp());

        // The expected id is the first 16 characters of ANDROID_ID, in lower case.
        Settings.Secure.putString(rig.app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789ABCDEF0123");
        assertEquals("0123456789abcdef", DeviceIdentifier.getDeviceId(rig.app));
    }

    @Test
    public void stopCodes() throws IOException {
        int deadPort;
        try (ServerSocket s = new ServerSocket(0)) {
            deadPort = s.getLocalPort();
        }
        // A server with no listener ends the start with CODE_2010.
        assertEquals(VpnStatusCodes.CODE_2010, rig.start(0, server(deadPort, "secret-1", 0)).getErrorCode());
        // refuse makes the shadow builder fail to establish, and the start must stop with
        // CODE_3004. It is then reset so the next start can establish.
        ShadowVpnBuilder.refuse = true;
        assertEquals(VpnStatusCodes.CODE_3004, rig.start(0, server(server.getPort(), "secret-1", 0)).getErrorCode());
        ShadowVpnBuilder.refuse = false;
        // Holding PROXY_PORT keeps the proxy from listening. start may return Connected first, so
        // the Stopped state with CODE_3001 is awaited separately from the same mark.
        try (ServerSocket taken = new ServerSocket(PROXY_PORT)) {
            int from = rig.states.size();
            rig.start(0, server(server.getPort(), "secret-1", 0));
            assertEquals(VpnStatusCodes.CODE_3001, rig.awaitAfter(from, STOPPED).getErrorCode());
        }
    }
}
