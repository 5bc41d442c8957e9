/*
 * Installs two fake packages, loads them through ProxyAppsRepository and shows them with
 * ProxyAppsAdapter in a three-column grid. It then checks what a tap on a tile does. The tap adds
 * or removes the package in the selected set the adapter was given, dims or restores the tile, and
 * reports the row view to the item click listener.
 */
package cloud.zentetro.compat.proxyapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashSet;
import java.util.List;

import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.common.more.webview.WebViewActivity;
import cloud.zentetro.compat.R;
import cloud.zentetro.core.proxyapps.ProxyAppsManagerTest;

@RunWith(RobolectricTestRunner.class)
public class ProxyAppsAdapterTest {
    @Test
    public void installedAppsFillTheGridAndATapTogglesBypass() throws Exception {
        ProxyAppsManagerTest.install("a.app", "Alpha");
        ProxyAppsManagerTest.install("b.app", "Beta");
        // WebViewActivity serves here only as a host AppCompatActivity for the repository and the
        // grid.
        AppCompatActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        ProxyAppsRepository repository = ProxyAppsRepository.getInstance(activity);
        repository.loadApps();
        // loadApps fills its LiveData asynchronously, so the loop sleeps and idles the main looper
        // up to 100 times of 20 ms, about two seconds in all, until a value arrives.
        for (int i = 0; i < 100 && repository.getAppList().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<AppInfo> apps = repository.getAppList().getValue();
        // Apps come sorted by name, so Alpha is at position 0 and Beta at position 1.
        assertEquals("Alpha", apps.get(0).appName);

        LinkedHashSet<String> selected = new LinkedHashSet<>();
        ProxyAppsAdapter adapter = new ProxyAppsAdapter(activity, selected, apps);
        View[] clicked = new View[1];
        adapter.setOnItemClickListener((view, position, appInfo) -> clicked[0] = view);
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setAdapter(adapter);
        // Attaching the grid and then idling the looper lays out the rows, so getChildAt returns
        // bound views.
        activity.setContentView(grid, new ViewGroup.LayoutParams(-1, -1));
        shadowOf(Looper.getMainLooper()).idle();

        View tile = grid.getChildAt(1).findViewById(R.id.select_bg_rl);
        tile.performClick();
        assertTrue(selected.contains("b.app"));
        // 0.3 is the alpha of a selected tile; the second tap empties the set and brings the alpha
        // back to 1.
        assertEquals(0.3f, tile.getAlpha(), 0.01f);
        assertEquals(grid.getChildAt(1), clicked[0]);
        tile.performClick();
        assertTrue(selected.isEmpty());
        assertEquals(1f, tile.getAlpha(), 0.01f);
    }
}
