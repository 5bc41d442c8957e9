/*
 * Runs the VPN server selector against a real ServerRepository loaded from the test Api, then
 * reads its regions, top regions and servers while the core service's state is switched between
 * STOPPED and CONNECTED. loadedRepository drops any ServerRepository singleton left by another
 * test, builds a fresh one, and waits for its primary answer before a test reads anything.
 * tearDown puts the VPN back to STOPPED, because a CONNECTED state changes which regions the
 * selector lists. The last test builds a second repository to check that the earlier answer is
 * kept as the next one's fallback.
 */
package cloud.zentetro.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import apiserver.Api;
import cloud.zentetro.common.core.bean.ServerBean;
import cloud.zentetro.common.core.bean.VPNServer;
import com.obsalor.tahiti.CoreServiceManager;
import com.obsalor.tahiti.VpnRig;
import com.obsalor.tahiti.bean.CoreServiceState;
import model.ServerResult;
import notifier.RegionChangeNotifier;
import region.flags.FlagLoader;
import repository.ServerRepository;

@RunWith(RobolectricTestRunner.class)
public class VpnServerSelectorTest {
    /**
     * Robolectric's application, shared by the selector, repository, notifier and flag loader
     * calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The VPN's state as the core service hands it to the app, where VpnStatus reads it. */
    private void vpn(int state) {
        ((MutableLiveData<CoreServiceState>) CoreServiceManager.getInstance(context).getStateData()).setValue(new CoreServiceState(state, 0, 0));
    }

    /**
     * Runs after each test so the next one starts with VIP regions hidden.
     */
    @After
    public void tearDown() {
        vpn(VpnRig.STOPPED);
    }

    private static void forgetRepository() throws Exception {
        // ServerRepository is a process singleton: another test class may have left one whose
        // answer went to a store that has since been replaced.
        Field instance = ServerRepository.class.getDeclaredField("instance");
        // The field is private, so reflection must open it before writing.
        instance.setAccessible(true);
        // A null receiver writes the static field; the next getInstance then builds a new
        // repository.
        instance.set(null, null);
    }

    /**
     * The repository is forgotten only after Api.server() runs, then recreated, and the test
     * blocks until its primary answer is set, so the selector never reads an empty repository.
     */
    private ServerRepository loadedRepository() throws Exception {
        Api.server();
        forgetRepository();
        ServerRepository repository = ServerRepository.getInstance(context);
        Api.await(() -> repository.getPrimaryResult() != null);
        return repository;
    }

    /**
     * Turns regions into their codes so a list assertion checks both membership and order.
     */
    private static List<String> codes(List<ServerBean> regions) {
        List<String> codes = new ArrayList<>();
        for (ServerBean region : regions) {
            codes.add(region.getRegionCode());
        }
        return codes;
    }

    /**
     * Each server becomes "code:port", e.g. "US:8381", so one assertion checks both the region
     * stamp and the round-robin order.
     */
    private static List<String> hosts(List<VPNServer> servers) {
        List<String> hosts = new ArrayList<>();
        for (VPNServer server : servers) {
            hosts.add(server.getRegionCode() + ":" + server.getPort());
        }
        return hosts;
    }

    @Test
    public void serverListFromTheApiDrivesRegionsSelectionAndSmart() throws Exception {
        loadedRepository();
        // Selecting SMART first makes getServers return the mixed host list checked two lines
        // down.
        VpnServerSelector.saveSelectedRegion(context, VpnServerSelector.smartRegion(context));

        // While the VPN is not connected no VIP region is listed; need_unblock regions stay.
        assertEquals(List.of("US", "DE", "SG"), codes(VpnServerSelector.getRegions(context)));
        // While stopped, SG is the only top region.
        assertEquals(List.of("SG"), codes(VpnServerSelector.getTopRegions(context)));
        // SMART: the regions' hosts round-robin, stamped with their region.
        assertEquals(List.of("US:8381", "DE:8383", "SG:8386", "US:8382"), hosts(VpnServerSelector.getServers(context)));

        // The core's manager of this test: one left by an earlier test still has that test's screens watching it.
        ReflectionHelpers.setStaticField(CoreServiceManager.class, "INSTANCE", null);
        // Once connected, JP, GB and KR join the list, and JP and GB join the top regions.
        vpn(VpnRig.CONNECTED);
        assertEquals(List.of("US", "DE", "JP", "SG", "GB", "KR"), codes(VpnServerSelector.getRegions(context)));
        assertEquals(List.of("JP", "SG", "GB"), codes(VpnServerSelector.getTopRegions(context)));

        ServerBean japan = VpnServerSelector.findRegion(context, "jp-1");
        VpnServerSelector.saveSelectedRegion(context, japan);
        // The selection reaches the notifier asynchronously, so the test waits for it before
        // reading the region code.
        Api.await(() -> "jp-1".equals(RegionChangeNotifier.getInstance(context).getValue()));
        assertEquals("JP", VpnServerSelector.getRegionCode(context));
        // With JP selected, only JP's two hosts remain, in port order.
        assertEquals(List.of("JP:8384", "JP:8385"), hosts(VpnServerSelector.getServers(context)));

        // A VIP region that is no longer listed falls back to SMART.
        vpn(VpnRig.STOPPED);
        // The same id "jp-1" now resolves to the SMART entry, because JP is not listed while
        // stopped.
        ServerBean smart = VpnServerSelector.findRegion(context, "jp-1");
        assertEquals("SMART", smart.getRegionCode());
        assertEquals("Smart Location", smart.getName());

        FlagLoader flags = FlagLoader.getInstance(context);
        assertEquals("Japan", flags.getCountryName("JP"));
        // A known code gives a 32-pixel-high flag; the unknown code "XX" still gives a flag, 48
        // pixels high.
        assertEquals(32, flags.getFlag("US").getHeight());
        assertEquals(48, flags.getFlag("XX").getHeight());
    }

    @Test
    public void aNullRegionOrServerListIsSkipped() throws Exception {
        ServerResult answer = loadedRepository().getPrimaryResult();
        // A copy is edited and then swapped in by reflection, so the answer's own list is left as
        // it was.
        List<ServerBean> regions = new ArrayList<>(answer.getServers());
        regions.add(0, null);
        ReflectionHelpers.setField(answer, "servers", regions);
        // A null entry at the front is skipped; the three real regions keep their order.
        assertEquals(List.of("US", "DE", "SG"), codes(VpnServerSelector.getRegions(context)));

        ReflectionHelpers.setField(answer, "servers", null);
        // With no list at all, both getters return null rather than an empty list.
        assertNull(VpnServerSelector.getRegions(context));
        assertNull(VpnServerSelector.getTopRegions(context));
    }

    @Test
    public void lastGoodAnswerIsTheNextRunsFallback() throws Exception {
        loadedRepository();
        // Dropping the singleton stands for the app starting again.
        forgetRepository();

        ServerRepository nextRun = ServerRepository.getInstance(context);
        // The fallback is readable at once and holds all six regions of the earlier answer, not
        // only the three shown while stopped.
        assertEquals(6, nextRun.getFallbackResult().getServers().size());
        assertEquals(List.of("localhost"), ServerRepository.getHosts(context));
        assertNotNull(nextRun.getVersionResult());
        // The new instance still fetches its own primary answer after serving the fallback.
        Api.await(() -> nextRun.getPrimaryResult() != null);
    }
}
