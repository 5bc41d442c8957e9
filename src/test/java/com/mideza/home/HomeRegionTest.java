package com.mideza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.Api;
import cloud.zentetro.common.core.VpnServerSelector;
import cloud.zentetro.compat.selector.VPNServerSelectorActivityV5;

import com.free.iab.vip.dialog.UnblockServerDialog;
import com.mideza.R;
import com.obsalor.tahiti.VpnRig;

import notifier.RegionChangeNotifier;
import region.flags.FlagLoader;
import repository.ServerRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Choosing a server from home, with the server list served by the API stand-in: the selector
 * screen saves a free region and home shows its flag and name; a locked region goes to the unblock
 * dialog while the user is not VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRegionTest {

    /**
     * The repository and notifier keep static instances across tests in one JVM; cleared here so
     * each test builds them over freshly reset stores.
     */
    @Before
    public void freshStores() throws Exception {
        new FirstRunTest().freshStores();
        ReflectionHelpers.setStaticField(ServerRepository.class, "instance", null);
        ReflectionHelpers.setStaticField(RegionChangeNotifier.class, "instance", null);
        Api.server();
    }

    /** Home from the launcher, as Android starts it; what it started so far is cleared. */
    public static HomeActivity launch() throws Exception {
        // Shared with other test classes. The cast throws if the launcher activity is not
        // HomeActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String cls = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        HomeActivity home = (HomeActivity) Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), main).setup().get();
        // Cleared so callers see only what their own taps start, not the splash or other first-run
        // screens.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /**
     * Robolectric lays out nothing by itself; without measure and layout the list has no child
     * views for getChildAt.
     */
    static RecyclerView grid(Activity activity) {
        RecyclerView list = activity.findViewById(activity instanceof HomeActivity ? R.id.vip_region_rv : R.id.server_selector_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void selectorChoiceIsSavedAndHomeShowsItsFlagAndName() throws Exception {
        // The bound core service reports its idle state, so home follows the selected region.
        new VpnRig();
        HomeActivity home = launch();
        Api.await(() -> grid(home).getAdapter().getItemCount() > 1);
        // The default choice, SMART, by its name.
        TextView name = home.findViewById(R.id.country_name_tv);
        Api.await(() -> "Smart Location".equals(name.getText().toString()));
        ((ViewGroup) home.findViewById(R.id.toggle_server_ripple_layout)).getChildAt(0).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VPNServerSelectorActivityV5.class.getName(), started.getComponent().getClassName());

        VPNServerSelectorActivityV5 selector = Robolectric.buildActivity(VPNServerSelectorActivityV5.class, started).setup().get();
        shadowOf(selector).clearNextStartedActivities();
        RecyclerView list = grid(selector);
        // SMART first, then every region a user sees while the VPN is not connected.
        assertEquals(4, list.getAdapter().getItemCount());
        TextView germany = list.getChildAt(2).findViewById(R.id.server_name_tv);
        assertEquals("Germany", germany.getText().toString());
        // Row 2 is the third row; getChildAt counts the rows laid out, SMART included.
        list.getChildAt(2).performClick();
        // The VPN is not running: the choice is only saved.
        assertNull(shadowOf(selector).getNextStartedActivityForResult());
        assertTrue(selector.isFinishing());
        // The code is saved before home shows it, so this holds even before home's name changes.
        assertEquals("DE", VpnServerSelector.getRegionCode(home));

        Api.await(() -> "Germany".equals(name.getText().toString()));
        Bitmap flag = ((BitmapDrawable) home.findViewById(R.id.country_flag_iv).getBackground()).getBitmap();
        // Compares pixels, so home must draw the flag from the same loader.
        assertTrue(flag.sameAs(FlagLoader.getInstance(home).getFlag("DE")));
    }

    @Test
    public void lockedRegionGoesToTheUnblockDialogWhileNotVip() throws Exception {
        HomeActivity home = launch();
        // The grid shows once a rewarded ad is ready.
        Api.await(() -> grid(home).getAdapter().getItemCount() > 1 && home.findViewById(R.id.vip_region_rl).getVisibility() == View.VISIBLE);
        // The grid holds the top regions (SG needs unblocking) and SMART last.
        RecyclerView grid = grid(home);
        assertEquals("Singapore", ((TextView) grid.getChildAt(0).findViewById(R.id.server_name_tv)).getText().toString());
        // While the user is not VIP, tapping a locked region opens the dialog and leaves the saved
        // choice at SMART.
        grid.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnblockServerDialog);
        assertEquals("SMART", VpnServerSelector.getRegionCode(home));
    }
}
