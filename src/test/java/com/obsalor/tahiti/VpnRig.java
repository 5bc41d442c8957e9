/*
 * Builds a Robolectric environment for the VPN service tests. It clears leftover singletons,
 * registers itself as the AppHost, creates VpnService, wires its binder to bind requests, and
 * records every CoreServiceState the app observes. await is the loop the other helpers build on.
 * It feeds started-service intents into onStartCommand, advances the main looper and sleeps
 * briefly, until a condition holds or 60 seconds pass. start and stop mark the current length of
 * the states list and wait only for states added after that mark.
 */
package com.obsalor.tahiti;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;

import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.bean.VPNServer;
import com.obsalor.tahiti.coreservice.bg.ShadowVpnBuilder;
import com.obsalor.tahiti.coreservice.bg.VpnService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.handshake.HandshakeEncoder;
import app.storage.mmkv.MmkvStore;
import service.ServiceManager;
import vpn.probe.BaseNotification;

/**
 * The host that the Application hands in, and Android's part: creating and binding the service,
 * handing it the commands started for it, and running the main looper.
 */
public class VpnRig implements AppHost {
    /**
     * These are the values that CoreServiceState.getState() is compared against in the tests.
     */
    public static final int TESTING = 2, CONNECTING = 3, CONNECTED = 4, STOPPED = 6;
    public final Application app = RuntimeEnvironment.getApplication();
    public final VpnService service;
    /**
     * Holds every state posted through the observer, in order. The helpers index into it so they
     * wait only for states after a given point.
     */
    public final List<CoreServiceState> states = new ArrayList<>();
    /**
     * Goes up with each forwarded start command, so onStartCommand receives a new start id each
     * time.
     */
    private int startId;

    public VpnRig() {
        // Singletons left by an earlier test hold its application.
        ServiceManager.instance = null;
        ReflectionHelpers.setStaticField(CoreServiceManager.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(MmkvStore.class, "instance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ShadowVpnBuilder.established = null;
        ShadowVpnBuilder.refuse = false;
        // Native libraries are looked up under stubs/native, relative to the working directory.
        app.getApplicationInfo().nativeLibraryDir = new File("stubs/native").getAbsolutePath();
        TahitiAppHolder.initApp(this);
        // Binding with BIND_AUTO_CREATE creates the service.
        service = Robolectric.buildService(VpnService.class).create().get();
        Intent bind = new Intent(app, VpnService.class).setAction(VpnService.ACTION_CORE_SERVICE);
        // Any bindService call for this intent receives the service's own binder, so the app side
        // connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        CoreServiceManager.getInstance(app).getStateData().observeForever(states::add);
        // Waiting for the first state means the binding and observer are live before any test
        // begins.
        await(() -> !states.isEmpty());
    }

    public void await(BooleanSupplier done) {
        // The 60 seconds are wall-clock time, checked on each pass. Looper time moves separately,
        // by 50 ms per pass.
        long deadline = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Intent intent;
            // Robolectric records startService calls instead of running them, so each one is
            // handed to onStartCommand here, in the order it was started.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                service.onStartCommand(intent, 0, ++startId);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // A real sleep gives background threads and the proxy process time to run, because
                // idling the looper does not advance them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the VPN as the app does and waits for the state it settles in: Connected or Stopped. */
    public CoreServiceState start(int limitedSeconds, VPNServer... servers) {
        // Marks where this run's states begin, so a Stopped state from before the start is not
        // taken as its result.
        int from = states.size();
        VpnLauncher.startVpn(app, new ArrayList<>(Arrays.asList(servers)), "region-uuid", limitedSeconds);
        return awaitAfter(from, CONNECTED, STOPPED);
    }

    public CoreServiceState awaitAfter(int from, int... wanted) {
        // A one-element array lets the lambda hand the matched state back.
        CoreServiceState[] found = new CoreServiceState[1];
        await(() -> {
            // Scans from the mark on every pass, so the earliest state after it that matches any
            // wanted code wins, even if later states have arrived since.
            for (CoreServiceState s : states.subList(from, states.size())) {
                for (int w : wanted) {
                    if (s.getState() == w) {
                        found[0] = s;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** The proxy process listens a moment after it is started. */
    public void awaitPort(int port) {
        await(() -> {
            // A successful connect means the port is accepting connections. The socket is closed
            // right away.
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
    }

    /**
     * Once the proxy listens: one connection through it (SOCKS5, no auth) to 127.0.0.1:serverPort
     * that sends the server's handshake (16 bytes) and reads its 32-byte answer.
     */
    public void relayHandshake(int proxyPort, int serverPort, String pass) throws Exception {
        awaitPort(proxyPort);
        try (Socket socket = new Socket("127.0.0.1", proxyPort)) {
            OutputStream out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // SOCKS5 greeting: version 5, one method, method 0 for no auth. The 2-byte reply is
            // read but not checked.
            out.write(new byte[]{5, 1, 0});
            in.readFully(new byte[2]);
            out.write(new byte[]{5, 1, 0, 1, 127, 0, 0, 1, (byte) (serverPort >> 8), (byte) serverPort});
            in.readFully(new byte[10]);
            // These bytes pass through the tunnel to the server. readFully blocks until all 32
            // answer bytes arrive, or throws if the stream closes early.
            out.write(HandshakeEncoder.encodeHandshake(pass));
            in.readFully(new byte[32]);
        }
    }

    public CoreServiceState stop(int errorCode) {
        int from = states.size();
        VpnLauncher.stopVpn(app, errorCode);
        return awaitAfter(from, STOPPED);
    }

    public static VPNServer server(int port, String pass, int rank) {
        VPNServer server = new VPNServer();
        server.setAddr("127.0.0.1");
        server.setPort(port);
        server.setPass(pass);
        server.setMethod("aes-256-gcm");
        server.setRegionCode("US");
        server.setRank(rank);
        return server;
    }

    // The host, as the Application hands it in.
    @Override public int getVersionCode() { return 1; }
    @Override public String getDistributionChannel() { return "test"; }
    @Override public String getAppName() { return "VPN"; }
    @Override public boolean isTestMode() { return false; }
    @Override public Class<?> getMainActivityClass() { return Activity.class; }
    /** The VPN notification, VpnNotificationController, joins the build with FlagLoader. */
    @Override public BaseNotification createVpnManager(VpnService vpnService) { return new notification.VpnNotificationController(vpnService); }
    /**
     * Returns the Robolectric application, so app code and the rig share one context.
     */
    @Override public Application getApplication() { return app; }
    /**
     * Returns a default WorkManager configuration. The constructor clears WorkManagerImpl's static
     * instances so this configuration is picked up again in each test.
     */
    @NonNull @Override public Configuration getWorkManagerConfiguration() { return new Configuration.Builder().build(); }
}
