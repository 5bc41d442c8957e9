/*
 * Walks the app from its launcher activity through the first run, home, its dialogs, the slide
 * menu and a full connect and disconnect, driving each step with synthesized taps. Every screen or
 * dialog is idled, drawn to a PNG, and its view tree is printed and checked. check() adds to the
 * shared faults list instead of failing at once, so walk() reports every layout fault together at
 * the end. touch() sends real down and up events and then draws frames, so animations end before
 * the next step.
 */
package com.mideza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.Api;
import app.settings.AppSettings;
import cloud.zentetro.compat.vpn.dialog.ConnectionReportDialog;
import com.free.iab.vip.vad.AdManagerTest;
import com.mideza.home.FirstRunTest;
import com.mideza.home.HomeActivity;
import com.mideza.home.HomeConnectTest;
import com.mideza.home.HomeMenuTest;
import com.obsalor.tahiti.VpnRig;
import com.obsalor.tahiti.coreservice.bg.ShadowVpnBuilder;
import repository.ServerRepository;
import state.ErrorCode;
import vpn.probe.HandshakeServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

/**
 * The screens on a 360 by 740 dp phone, reached by touch from the launcher: each one is drawn to
 * target/screens/, and a shown control or text that is 0 px or off the screen fails the walk.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = ShadowVpnBuilder.class)
public class ScreenWalkTest {
    /**
     * Layout faults gathered from every check() call of the one test run; an empty list means the
     * walk passes.
     */
    private final List<String> faults = new ArrayList<>();

    /**
     * Resets the stores as the first-run test does, so the launcher leads through splash, language
     * and introduction.
     */
    @Before
    public void freshStores() {
        new FirstRunTest().freshStores();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis, running every task that falls due in that
        // span, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger's tap at the view's centre, given to its window as Android gives it. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The tap point is the view's centre in window coordinates: a 100 x 40 view at (20, 300)
        // is tapped at (70, 320).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        // Down and up come 50 ms apart at the same point, a tap well short of a long press. They
        // are sent to the root, so the window's own dispatch picks the target view.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Draws frames for about a second, so slides and ripples started by the tap reach their
        // end state.
        HomeMenuTest.settle(root);
    }

    /** Draws the window, prints each shown view's place and collects the faults. */
    private void draw(View root, String name) throws Exception {
        // Math.max(1, ...) keeps createBitmap from rejecting a window that has not been laid out
        // and still measures 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " " + root.getWidth() + "x" + root.getHeight());
        // The whole window is the first room. Children keep it unless a scrolling parent lifts the
        // limit.
        check(root, name, new Rect(0, 0, root.getWidth(), root.getHeight()), "");
    }

    private void check(View view, String name, Rect room, String indent) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        // Only ids whose top byte is 0x7f are looked up by name. Framework ids and generated ids
        // print as empty.
        String id = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + " " + place.toShortString()
                + (text.isEmpty() ? "" : " \"" + text + "\""));
        // A control is anything clickable, any TextView with text, or an ImageView with a
        // drawable. Only these can add a fault.
        boolean control = view.isClickable() || !text.isEmpty()
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        // A zero-size control is reported as 0 px and is not checked for place as well.
        if (control && (view.getWidth() == 0 || view.getHeight() == 0)) {
            faults.add(name + ": " + view.getClass().getSimpleName() + " " + id + " \"" + text + "\" is 0 px");
        } else if (control && !room.contains(place)) {
            faults.add(name + ": " + view.getClass().getSimpleName() + " " + id + " \"" + text + "\" at " + place.toShortString()
                    + " is off " + room.toShortString());
        }
        if (view instanceof ViewGroup) {
            Rect inner = room;
            if (view instanceof ScrollView || view instanceof RecyclerView || view instanceof AbsListView
                    || view instanceof androidx.core.widget.NestedScrollView || view instanceof android.widget.HorizontalScrollView) {
                // What scrolls only has to be within the scrolled content.
                inner = new Rect(Integer.MIN_VALUE / 2, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            }
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are measured against the window, not against their parent's bounds,
                // unless a scroller above them lifted the limit. That lift holds for its whole
                // subtree.
                check(group.getChildAt(i), name, inner, indent + "  ");
            }
        }
    }

    private void look(View view, String name) throws Exception {
        // Half a second of looper time lets layout, images and delayed posts settle before the
        // draw.
        idle(500);
        draw(view, name);
    }

    private void look(Activity activity, String name) throws Exception {
        look(activity.getWindow().getDecorView(), name);
    }

    private void look(Dialog dialog, String name) throws Exception {
        look(dialog.getWindow().getDecorView(), name);
    }

    /** Touches the view and answers the dialog that the touch shows. */
    private static Dialog dialogOf(View view) {
        // The latest dialog is compared by identity before and after the touch. A touch that shows
        // no new dialog, or one already dismissed, fails with the view named in the message.
        Dialog before = ShadowDialog.getLatestDialog();
        touch(view);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("no dialog from " + view, shown != before && shown.isShowing());
        return shown;
    }

    /** The dialog that a touch on the control shows, looked at and closed. */
    private void lookAtDialog(View control, String name) throws Exception {
        Dialog dialog = dialogOf(control);
        look(dialog, name);
        // Dismissed so the next step starts from the bare screen behind it.
        dialog.dismiss();
    }

    private static <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the activity comes back
        // laid out and shown.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The first run as a user meets it: splash, language, introduction. */
    private void firstRun(Activity home) throws Exception {
        // Home first asks for the splash for a result. Robolectric does not launch started
        // activities, so the walk opens each one by hand.
        ShadowActivity.IntentForResult splash = shadowOf(home).getNextStartedActivityForResult();
        Activity splashScreen = open(splash.intent);
        look(splashScreen, "splash");
        // Two seconds lets the splash's timer finish it; its result is then handed back to home by
        // hand.
        idle(2000);
        assertTrue(splashScreen.isFinishing());
        shadowOf(home).receiveResult(splash.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult language = shadowOf(home).getNextStartedActivityForResult();
        Activity languageScreen = open(language.intent);
        look(languageScreen, "language");
        // The first language row is tapped, and the pick must finish the screen.
        touch(((ViewGroup) languageScreen.findViewById(R.id.language_list)).getChildAt(0));
        assertTrue(languageScreen.isFinishing());
        shadowOf(home).receiveResult(language.intent, Activity.RESULT_OK, null);

        Activity intro = open(shadowOf(home).getNextStartedActivity());
        // Three pages: each touch on next advances a page, and the third one must finish the
        // introduction.
        for (int page = 0; page < 3; page++) {
            look(intro, "intro" + page);
            touch(intro.findViewById(R.id.onboarding_next));
        }
        assertTrue(intro.isFinishing());
    }

    /** Opens the slide menu, where it is closed, by the toolbar's button. */
    private static ViewGroup openMenu(HomeActivity home) {
        ViewGroup toolbar = home.getToolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The menu-front check is inside the loop, so at most one toggle fires even when the
            // toolbar holds several ImageButtons. touch() settles before the next check, and a
            // second touch on the open menu would close it again.
            if (toolbar.getChildAt(i) instanceof ImageButton && !home.findViewById(R.id.slide_menu_view_front).isShown()) {
                touch(toolbar.getChildAt(i));
            }
        }
        // Returns the item list whether or not a touch was needed, so callers may call this before
        // every tap.
        return home.findViewById(R.id.menu_left_list_layout);
    }

    /** The slide menu, and each of its items. */
    private void menu(HomeActivity home) throws Exception {
        ViewGroup items = openMenu(home);
        look(home.findViewById(R.id.menu_left_root_container), "menu");
        // Item 0 is left out of the loop and touched once, after all the others.
        for (int i = 1; i < items.getChildCount(); i++) {
            Dialog before = ShadowDialog.getLatestDialog();
            // The menu is reopened and the list fetched again on every pass, because the previous
            // item's screen or dialog may have closed the menu.
            touch(openMenu(home).getChildAt(i).findViewById(R.id.more_item_main_layout));
            Intent started = shadowOf(home).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Every item must start an activity or show a new dialog.
            assertTrue("menu item " + i, started != null || dialog != before);
            // An intent without a component, such as a chooser or a mail intent, cannot be opened
            // here and only counts as reached.
            if (started != null && started.getComponent() != null) {
                Activity screen = open(started);
                look(screen, "menu" + i);
                screen.finish();
            } else if (dialog != before) {
                look(dialog, "menu" + i);
                dialog.dismiss();
            }
        }
        touch(openMenu(home).getChildAt(0).findViewById(R.id.more_item_main_layout));
    }

    /** Connect, allow the VPN, then each control of the connected screen and the disconnect. */
    private void connect(VpnRig rig, ActivityController<?> controller) throws Exception {
        HomeActivity home = (HomeActivity) controller.get();
        // The connect touch asks for the VPN permission for a result, and the walk answers that
        // request itself.
        touch(home.findViewById(R.id.connect_btn_mrl));
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // A null prepare result tells the shadow that the VPN permission is already held.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // Waits on both the screen and the rig's last state, so the connected screen is looked at
        // only once the tunnel has connected.
        HomeConnectTest.awaitHome(rig, controller, () -> home.findViewById(R.id.connected_rl).isShown()
                && rig.states.get(rig.states.size() - 1).getState() == VpnRig.CONNECTED);
        // The connected ad is waited for before drawing, so it does not appear in the middle of a
        // later step.
        AdManagerTest.awaitAdShown("connected");
        look(home, "connected");

        lookAtDialog(home.findViewById(R.id.test_connectivity_mrl), "speedTest");
        lookAtDialog(home.findViewById(R.id.slow_repair_mrl), "repair");

        Dialog disconnect = dialogOf(home.findViewById(R.id.disconnect_mrl));
        look(disconnect, "disconnect");
        // The negative choice disconnects. The report then comes by an intent that the service
        // starts, which awaitHome forwards to home.
        touch(disconnect.findViewById(R.id.negative_tv));
        HomeConnectTest.awaitHome(rig, controller, () -> ShadowDialog.getLatestDialog() instanceof ConnectionReportDialog);
        look(ShadowDialog.getLatestDialog(), "report");
    }

    @Test
    public void walk() throws Exception {
        // The anonymous subclass makes HomeActivity the rig's main activity, which is where the
        // service's intents are delivered.
        VpnRig rig = new VpnRig() {
            @Override public Class<?> getMainActivityClass() { return HomeActivity.class; }
        };
        // The Germany handshake server on 8383 stays open for the whole walk. Try-with-resources
        // closes it before the finally block runs.
        try (HandshakeServer germany = new HandshakeServer("de-1-a", 20, 8383)) {
            walk(rig);
        } finally {
            // Stops a VPN that a failed step left running, so later tests start from STOPPED; the
            // idle drains what the stop posted.
            if (rig.states.get(rig.states.size() - 1).getState() != VpnRig.STOPPED) rig.stop(ErrorCode.NORMAL);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void walk(VpnRig rig) throws Exception {
        // Starts the API server, or takes it over from another sandbox, before anything reads the
        // server list.
        Api.server();
        // Clears the repository singleton, so it fetches from this test's server and not from a
        // cache left by an earlier test.
        ReflectionHelpers.setStaticField(ServerRepository.class, "instance", null);
        // Puts the consent item in the menu, so its dialog is walked as well.
        AppSettings.getInstance().setVpnGdprSettingsCanShow(true);
        // Granted up front, so no notification permission request interrupts the walk.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is found from the manifest's launcher intent, not named in the
        // test. get(0) fails if no launcher activity is declared.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup();
        // The cast holds only while the launcher activity is HomeActivity or a subclass of it.
        HomeActivity home = (HomeActivity) controller.get();
        firstRun(home);
        // Waits until the API answer has filled the VIP region grid, so home is drawn complete.
        Api.await(() -> ((RecyclerView) home.findViewById(R.id.vip_region_rv)).getChildCount() > 0);
        look(home, "home");

        // The free-time cards.
        lookAtDialog(home.findViewById(R.id.add_time_mrl_2), "addTime2");
        Dialog addTime = dialogOf(home.findViewById(R.id.add_time_mrl));
        look(addTime, "addTime");
        // The action button must close the dialog, which the next line asserts.
        touch(addTime.findViewById(R.id.add_time_dialog_action));
        assertFalse(addTime.isShowing());

        // A VIP region of the grid, and the region screen.
        lookAtDialog(((RecyclerView) home.findViewById(R.id.vip_region_rv)).getChildAt(0), "unblock");
        // The region selector is started, opened by hand, drawn and finished.
        touch(home.findViewById(R.id.toggle_server_ripple_layout));
        Activity regions = open(shadowOf(home).getNextStartedActivity());
        look(regions, "regions");
        regions.finish();

        menu(home);
        connect(rig, controller);

        // All faults are printed first. The comparison is against the empty string, so a failure
        // message lists every fault.
        System.out.println("FAULTS:\n" + String.join("\n", faults));
        assertEquals("", String.join("\n", faults));
    }
}
