package cloud.zentetro.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;

import com.mideza.home.FirstRunTest;
import com.mideza.home.HomeRegionTest;

import apiserver.Api;
import apiserver.ApiServer;
import app.constants.ApiConfig;
import app.settings.AppSettings;
import repository.ServerRepository;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Pair<String, Integer> defaultRegion = ApiConfig.defaultRegion;

    @After
    public void tearDown() {
        // defaultRegion is static, so it is put back for the tests that follow.
        ApiConfig.defaultRegion = defaultRegion;
    }

    @Test
    public void referrerThenInstallReportFallsBackOverTheHosts() throws Exception {
        ApiServer server = Api.server();
        ServerRepository repository = ServerRepository.getInstance(context);
        // Waits for the server list, which the fallback later needs.
        Api.await(() -> repository.getPrimaryResult() != null);
        AppSettings settings = AppSettings.getInstance();
        settings.setAdid("ad-1");
        settings.setReferrerUrl("");
        settings.setDoneInstallStatistics(false);
        settings.setDoneInstallStatisticsEnforce(false);
        // Counts reports so far, since the shared server keeps those of earlier tests.
        int reports = server.installs.size();

        // Robolectric has no Play Store: the referrer client says so, and nothing is reported.
        InstallReferrer.startReferrerRequest(context);
        ShadowLooper.idleMainLooper();
        // The newest analytics event must be the referrer error.
        Pair<String, ?> event = FirebaseAnalytics.getInstance(context).events.get(FirebaseAnalytics.getInstance(context).events.size() - 1);
        assertEquals("c_e_bug_referrer", event.first);
        assertEquals(reports, server.installs.size());

        // With the referrer an earlier run stored, the report goes out; the default region is
        // down, so it reaches the first host of the server list.
        settings.setReferrerUrl("utm_source=test");
        settings.setReferrerClickTime(1700);
        settings.setReferrerInstallVersion("1.0");
        // The socket is closed right away: the port was free, and now nothing listens on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            ApiConfig.defaultRegion = new Pair<>("localhost", socket.getLocalPort());
        }
        InstallReferrer.startReferrerRequest(context);
        Api.await(settings::isDoneInstallStatistics);
        assertTrue(settings.isDoneInstallStatisticsEnforce());
        JsonObject report = server.installs.get(server.installs.size() - 1);
        assertEquals("utm_source=test", report.get("ins").getAsString());
        assertEquals("1700", report.get("ct").getAsString());
        assertEquals("com.mideza", report.get("pkg").getAsString());
        // Host and path show which host took the report.
        assertEquals("localhost api/install", server.requests.get(server.requests.size() - 1));
        assertFalse(ServerRepository.getHosts(context).isEmpty());
    }

    @Test
    public void launcherSendsTheInstallReportOnceWithTheDevicesId() throws Exception {
        new FirstRunTest().freshStores();
        ApiServer server = Api.server();
        int reports = server.installs.size();
        AppSettings settings = AppSettings.getInstance();
        // The first start asks for the id and gets "": holding the stand-in's lock keeps the id
        // back until that start is up, as when Play services answers late. No report goes out.
        synchronized (AdvertisingIdClient.class) {
            HomeRegionTest.launch();
        }
        // The id is stored once the held-back lookup finishes.
        Api.await(() -> !settings.getAdid().isEmpty());
        assertEquals(reports, server.installs.size());

        // The next start sends it, with the device's id.
        HomeRegionTest.launch();
        Api.await(settings::isDoneInstallStatisticsEnforce);
        assertEquals(reports + 1, server.installs.size());
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(context).getId(), server.installs.get(reports).get("adid").getAsString());

        // A later start sends none: its server list comes, and no report with it.
        ReflectionHelpers.setStaticField(ServerRepository.class, "instance", null);
        HomeRegionTest.launch();
        Api.await(() -> ServerRepository.getInstance(context).getPrimaryResult() != null);
        assertEquals(reports + 1, server.installs.size());
    }
}
