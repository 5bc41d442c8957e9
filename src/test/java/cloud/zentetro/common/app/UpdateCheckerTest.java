/*
 * Launches the home screen against the local API server and waits for the update check's alert
 * dialog. Before each test, the stores are reset to a first run, the repository singleton is
 * cleared and the server is started. A stored answer is written in the repository's encrypted
 * form, and pointing the default region at a closed port makes every host unreachable. tearDown
 * puts the default region back, so later tests reach the API again.
 */
package cloud.zentetro.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Pair;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mideza.home.FirstRunTest;
import com.mideza.home.HomeActivity;
import com.mideza.home.HomeRegionTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.List;

import apiserver.Api;
import app.constants.ApiConfig;
import app.settings.SettingsStore;
import crypto.CryptoUtil;
import repository.ServerRepository;

/**
 * Home's update check on the app's start, against the API stand-in (suggests version 2, forces
 * none): it acts on this start's answer, and on the stored one only when no host answers.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so tearDown can restore the default region after a test points it at a closed port.
     */
    private final Pair<String, Integer> defaultRegion = ApiConfig.defaultRegion;

    @Before
    public void firstStart() throws Exception {
        new FirstRunTest().freshStores();
        // The static instance is cleared so the launch in each test does not reuse a repository,
        // and its server list, from an earlier test.
        ReflectionHelpers.setStaticField(ServerRepository.class, "instance", null);
        Api.server();
    }

    @After
    public void tearDown() {
        ApiConfig.defaultRegion = defaultRegion;
    }

    /** The first alert dialog shown after the first {@code shownBefore} dialogs: the update check's. */
    private static AlertDialog awaitUpdateDialog(int shownBefore) throws InterruptedException {
        // A one-slot array lets the polling lambda record the match, since a lambda may only
        // capture effectively final locals.
        AlertDialog[] found = new AlertDialog[1];
        Api.await(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Only dialogs shown after the first shownBefore are searched, so a dialog from an
            // earlier launch in the same test is skipped. The null check keeps the earliest alert
            // in that range.
            for (Dialog dialog : shown.subList(shownBefore, shown.size())) {
                if (dialog instanceof AlertDialog && found[0] == null) {
                    found[0] = (AlertDialog) dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String title(AlertDialog dialog) {
        // The title is read from the alertTitle view of AppCompat's dialog layout, since
        // AlertDialog offers no getter for it.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void firstStartShowsTheNewerVersionInACancelableDialogThatOpensTheLink() throws Exception {
        HomeActivity home = HomeRegionTest.launch();
        AlertDialog dialog = awaitUpdateDialog(0);
        assertEquals("New version available", title(dialog));
        // The suggested update can be dismissed by the user; the test checks only that flag, not
        // the dialog's other buttons.
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The positive button starts a view intent for the app's store details page.
        assertEquals("https://play.google.com/store/apps/details?id=com.mideza", opened.getDataString());
    }

    @Test
    public void storedForcedUpdateHoldsOnlyWhileNoHostAnswers() throws Exception {
        // An earlier run stored a forced update and no server list, so no host is left to try.
        String iv = "0123456789abcdef";
        SettingsStore store = SettingsStore.getInstance(context);
        // The stored answer forces version 5 and is saved encrypted under the repository's key for
        // api/version, with the same IV stored beside it under the key's _iv twin.
        store.putString("key_server_repository_api/version", CryptoUtil.encrypt(context, "{\"code\":0,\"version\":{\"force\":5}}", iv));
        store.putString("key_server_repository_api/version_iv", iv);
        // Port 0 takes a free port, and closing the socket right away leaves the default region on
        // a port where nothing listens, so no host answers.
        try (ServerSocket socket = new ServerSocket(0)) {
            ApiConfig.defaultRegion = new Pair<>("localhost", socket.getLocalPort());
        }
        HomeActivity offline = HomeRegionTest.launch();
        assertEquals("Update required", title(awaitUpdateDialog(0)));
        // isForceUpdating reports true for the screen that showed the stored forced answer.
        assertTrue(UpdateChecker.isForceUpdating(offline));

        // The next start reaches the API, which no longer forces it.
        ApiConfig.defaultRegion = defaultRegion;
        // Clearing the repository again makes this launch fetch from the reachable API instead of
        // reusing the offline repository.
        ReflectionHelpers.setStaticField(ServerRepository.class, "instance", null);
        // Counting the dialogs shown so far lets awaitUpdateDialog skip the offline launch's
        // dialog and find this launch's one.
        int shown = ShadowDialog.getShownDialogs().size();
        HomeActivity online = HomeRegionTest.launch();
        assertEquals("New version available", title(awaitUpdateDialog(shown)));
        // This start's answer forces nothing, so it wins over the stored forced one.
        assertFalse(UpdateChecker.isForceUpdating(online));
    }
}
