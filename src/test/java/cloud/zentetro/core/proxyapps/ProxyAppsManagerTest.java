/*
 * Tests the bypass-app list. ProxyAppsManager saves an ordered package set, and the test reads it
 * back three ways: through the manager, the raw MMKV store and the VPN service's BypassSettings
 * reader. ProxyAppInfoLoader turns installed packages into AppInfo rows. install is public and
 * static so other tests can put fake packages into the shadow package manager.
 */
package cloud.zentetro.core.proxyapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import app.storage.mmkv.MmkvStore;
import cloud.zentetro.common.localappinfo.AppInfo;
import com.obsalor.tahiti.BypassSettings;

@RunWith(RobolectricTestRunner.class)
public class ProxyAppsManagerTest {
    /**
     * Adds a package with a fixed, non-localized label to the Robolectric package manager; that
     * label becomes the app name the loader sorts by.
     */
    public static void install(String pkg, String label) {
        Context ctx = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(ctx.getPackageManager()).installPackage(info);
    }

    @Test
    public void bypassSetIsSavedAndReadBackInOrder() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertTrue(ProxyAppsManager.getProxyAppPackages().isEmpty());
        // gone.app is never installed, so it stays in the saved set but is left out of the loaded
        // apps.
        ProxyAppsManager.setProxyAppPackages(new LinkedHashSet<>(Arrays.asList("b.app", "a.app", "gone.app")));
        ProxyAppsManager.setInitialized(true);
        // The LinkedHashSet's insertion order survives the save and load, and the raw value joins
        // it with '|'.
        assertEquals(Arrays.asList("b.app", "a.app", "gone.app"), new ArrayList<>(ProxyAppsManager.getProxyAppPackages()));
        // The service process reads the same multi-process store.
        assertEquals("b.app|a.app|gone.app", MmkvStore.getInstance(ctx).getString(false, ProxyAppsKeys.KEY_PROXY_APPS_PKG_NAMES, ""));
        // The VPN service's reader sees the set the screen saved.
        assertEquals(new HashSet<>(Arrays.asList("a.app", "b.app", "gone.app")), BypassSettings.getBypassPackages(ctx));

        // Only installed apps of the set come back, sorted by name.
        install("a.app", "Alpha");
        install("b.app", "Beta");
        List<AppInfo> apps = ProxyAppInfoLoader.loadInstalledApps(ctx);
        assertEquals(2, apps.size());
        assertEquals("Alpha", apps.get(0).appName);

        // Saving an empty set clears the list.
        ProxyAppsManager.setProxyAppPackages(new LinkedHashSet<>());
        assertTrue(ProxyAppsManager.getProxyAppPackages().isEmpty());
    }
}
