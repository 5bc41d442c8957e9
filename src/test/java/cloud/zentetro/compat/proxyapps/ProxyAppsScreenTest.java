package cloud.zentetro.compat.proxyapps;

import static com.obsalor.tahiti.VpnRig.CONNECTED;
import static com.obsalor.tahiti.VpnRig.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import cloud.zentetro.common.cache.PreferenceStore;
import cloud.zentetro.compat.R;
import cloud.zentetro.core.proxyapps.ProxyAppsManagerTest;
import com.mideza.home.FirstRunTest;
import com.obsalor.tahiti.BypassSettings;
import com.obsalor.tahiti.VpnRig;
import com.obsalor.tahiti.coreservice.bg.ShadowVpnBuilder;
import proxyapps.ProxyAppsLauncher;
import service.ServiceHelper;
import state.ErrorCode;
import vpn.probe.HandshakeServer;

/**
 * The screen as the slide menu opens it: a tap puts an app in the bypass set, leaving the screen
 * saves the set where the VPN service reads it, and a connected VPN is restarted to take it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class ProxyAppsScreenTest {
    /** The next test opens its own store, not this one's with the saved set. */
    @After
    public void forgetStores() {
        new FirstRunTest().freshStores();
    }

    @Test
    // A short name: Robolectric names the data folder, and so the stat socket path, after it.
    public void leave() throws Exception {
        // Fresh stores first, so no bypass set from an earlier test is read back.
        new FirstRunTest().freshStores();
        VpnRig rig = new VpnRig();
        // The rig opens a fresh store for this test's files; the app's store is opened on it, as at start.
        PreferenceStore.init(rig.app);
        ProxyAppsManagerTest.install("a.app", "Alpha");
        ServiceHelper.addTime(rig.app, 60);
        // The server entry carries the same secret as this handshake peer, and the start must
        // reach CONNECTED for the restart below to happen.
        try (HandshakeServer handshake = new HandshakeServer("secret-1", 20)) {
            assertEquals(CONNECTED, rig.start(0, server(handshake.getPort(), "secret-1", 0)).getState());

            Activity home = Robolectric.setupActivity(Activity.class);
            // Opened through the launcher so the screen gets the same intent the slide menu gives
            // it.
            ProxyAppsLauncher.launch(home);
            Intent open = shadowOf(home).getNextStartedActivity();
            ActivityController<ProxyAppsSettingActivityExtV2> screen =
                    Robolectric.buildActivity(ProxyAppsSettingActivityExtV2.class, open).setup();
            RecyclerView grid = screen.get().findViewById(R.id.local_app_recyler);
            rig.await(() -> grid.getChildCount() > 0);
            grid.getChildAt(0).findViewById(R.id.select_bg_rl).performClick();
            // Leaving the screen is what saves the set, and the check reads it through the VPN
            // service's reader.
            screen.pause().stop();
            assertEquals(Collections.singleton("a.app"), BypassSettings.getBypassPackages(rig.app));

            // 300 ms later: a toast, then a stop and a new start of the service.
            shadowOf(rig.app).clearStartedServices();
            // The restart runs 300 ms after leaving, and idling that long runs it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(rig.app.getString(R.string.vpn_proxy_apps_setting_reconnect_toast), ShadowToast.getTextOfLatestToast());
            assertEquals("extra_value_method_stop", shadowOf(rig.app).getNextStartedService().getStringExtra("extra_key_method"));
            assertEquals("extra_value_method_start", shadowOf(rig.app).getNextStartedService().getStringExtra("extra_key_method"));
            // The VPN is stopped before the try closes the handshake server.
            rig.stop(ErrorCode.NORMAL);
        }
    }
}
