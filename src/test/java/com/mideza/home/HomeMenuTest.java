/*
 * Checks HomeActivity's slide menu and its upgrade entry. The first test opens the menu from the
 * toolbar and uses settle() so the slide finishes. It then clicks each item by its
 * MoreMenuItemType tag and checks the activity, intent action or dialog that results; the HOME
 * item closes the menu. The second test starts a VPN with VpnRig before launching home, then
 * follows the upgrade button and a splash result to TryVipActivity. settle() is also used by the
 * screen walk.
 */
package com.mideza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import app.settings.AppSettings;
import cloud.zentetro.common.more.rating.RatingDialog;
import cloud.zentetro.common.widget.GdprDialog;
import cloud.zentetro.compat.moremenu.MoreMenuItemType;
import com.android.billingclient.api.BillingClient;
import com.free.iab.vip.billing.BillingConfig;
import com.free.iab.vip.TryVipActivity;
import com.mideza.R;
import com.obsalor.tahiti.VpnRig;
import com.obsalor.tahiti.coreservice.bg.ShadowVpnBuilder;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import state.ErrorCode;
import vip.VipPrefs;
import vpn.probe.HandshakeServer;

/**
 * The slide menu opens from the toolbar and each item reaches its screen or dialog; home opened
 * while the VPN runs shows the upgrade button, and it and the try-VIP prompt open the purchase screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class HomeMenuTest {
    @Before
    public void freshStores() {
        // Each test starts from first-run stores.
        new FirstRunTest().freshStores();
    }

    @After
    public void emptyStore() {
        // Clears the products and purchases set on BillingClient, so they do not reach the next
        // test.
        BillingClient.resetForTest();
    }

    /** Taps the menu item of this type and answers the screen it started, if any. */
    private static Intent tap(HomeActivity home, MoreMenuItemType type) {
        ViewGroup items = home.findViewById(R.id.menu_left_list_layout);
        for (int i = 0; i < items.getChildCount(); i++) {
            // The item's type is the tag on the first child inside its main layout. An identity
            // check is enough because enum constants are single instances.
            View item = ((ViewGroup) items.getChildAt(i).findViewById(R.id.more_item_main_layout)).getChildAt(0);
            if (item.getTag() == type) {
                item.performClick();
                // Returns null when the click started no activity, as for items that show a
                // dialog.
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu item " + type);
    }

    /** What slides or ripples in the window moves as frames are drawn; Robolectric draws none by itself. */
    public static void settle(View root) {
        // The canvas takes the root's current size, so root must be laid out; createBitmap rejects
        // a width or height of 0.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms, about a second of animation time, each one drawn so the animations
        // advance.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void menuOpensAndEachItemReachesItsScreen() throws Exception {
        // A user in the EU gets the consent item.
        AppSettings.getInstance().setVpnGdprSettingsCanShow(true);
        HomeActivity home = HomeRegionTest.launch();
        View front = home.findViewById(R.id.slide_menu_view_front);
        ViewGroup toolbar = home.getToolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(home.getWindow().getDecorView());
        assertEquals(View.VISIBLE, front.getVisibility());
        // Nine items, the consent item enabled above among them.
        assertEquals(9, ((ViewGroup) home.findViewById(R.id.menu_left_list_layout)).getChildCount());

        assertEquals("cloud.zentetro.compat.proxyapps.ProxyAppsSettingActivityExtV2", screen(tap(home, MoreMenuItemType.PROXY_APPS)));
        assertEquals(LanguageSelectorActivityV2.class.getName(), screen(tap(home, MoreMenuItemType.LANGUAGE)));
        assertEquals("cloud.zentetro.common.more.faq.FAQActivity", screen(tap(home, MoreMenuItemType.FAQ)));
        assertEquals("cloud.zentetro.common.more.webview.WebViewActivity", screen(tap(home, MoreMenuItemType.PRIVACY_POLICY)));
        assertEquals(Intent.ACTION_CHOOSER, tap(home, MoreMenuItemType.SHARE).getAction());
        assertEquals(Intent.ACTION_SENDTO, tap(home, MoreMenuItemType.FEEDBACK).getAction());
        // Rate and consent start no activity; each shows its dialog instead.
        assertNull(tap(home, MoreMenuItemType.RATE));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertNull(tap(home, MoreMenuItemType.GDPR));
        assertTrue(ShadowDialog.getLatestDialog() instanceof GdprDialog);

        // HOME closes the menu, and after settling the front view is GONE.
        assertNull(tap(home, MoreMenuItemType.HOME));
        settle(home.getWindow().getDecorView());
        assertEquals(View.GONE, front.getVisibility());
    }

    /**
     * Home opened while the VPN runs offers the upgrade. (A short name: Robolectric names the data
     * folder, and so the stat socket path, after it.)
     */
    @Test
    public void upgrade() throws Exception {
        // A later run, after five connections, while the store sells the trial plan.
        BillingClient.setProductForTest(BillingConfig.TRY_VIP_SKU, "USD 0.00");
        // Language already chosen and five successful connects are set before home is launched.
        VipPrefs.getInstance().setLanguageOpened();
        AppSettings.getInstance().setVpnConnectSuccessTime(5);
        VpnRig rig = new VpnRig();
        try (HandshakeServer server = new HandshakeServer("secret-1", 20)) {
            // The VPN must be CONNECTED before home launches, because the upgrade button is
            // checked on the home opened afterwards.
            assertEquals(VpnRig.CONNECTED, rig.start(600, VpnRig.server(server.getPort(), "secret-1", 0)).getState());
            HomeActivity home = HomeRegionTest.launch();
            assertEquals(View.VISIBLE, home.getRightContainer3().getVisibility());

            home.getRightContainer3().performClick();
            Intent upgrade = shadowOf(home).getNextStartedActivity();
            assertEquals(TryVipActivity.class.getName(), screen(upgrade));
            Robolectric.buildActivity(TryVipActivity.class, upgrade).setup().get().finish();
            // Drains what finishing TryVipActivity posted before the splash result is given.
            shadowOf(Looper.getMainLooper()).idle();

            // The splash's answer (8004) then leads to the trial offer.
            shadowOf(home).receiveResult(new Intent(home, SplashActivity.class), Activity.RESULT_OK, null);
            Intent offer = shadowOf(home).getNextStartedActivity();
            assertEquals(TryVipActivity.class.getName(), screen(offer));
            // The trial offer's intent carries key_promoted set to true.
            assertTrue(offer.getBooleanExtra("key_promoted", false));
        } finally {
            if (rig.states.get(rig.states.size() - 1).getState() != VpnRig.STOPPED) rig.stop(ErrorCode.NORMAL);
        }
    }
}
