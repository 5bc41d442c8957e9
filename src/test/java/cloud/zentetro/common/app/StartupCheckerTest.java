/*
 * Runs StartupChecker on a bare themed AppCompatActivity under Robolectric. Once started, the
 * package check shows the "Invalid APK" dialog, whose positive button finishes the screen and
 * starts a view intent. checkServiceAvailable answers by the SIM operator and shows the "Service
 * is unavailable" dialog when it returns true.
 */
package cloud.zentetro.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import apiserver.Api;
import cloud.zentetro.common.R;

@RunWith(RobolectricTestRunner.class)
public class StartupCheckerTest {

    /**
     * Each test gets its own activity, so neither test sees the other's finishing state or
     * dialogs.
     */
    private static AppCompatActivity activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The AppCompat theme is set before setup, since an AppCompatActivity without an AppCompat
        // theme fails when its window is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return controller.setup().get();
    }

    @Test
    public void packageCheckStaysInForce() throws Exception {
        AppCompatActivity activity = activity();
        new StartupChecker(activity).start();
        // The package check's dialog appears later, not within start(), so the test polls until a
        // dialog has been shown before reading it.
        Api.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Invalid APK", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        dialog.findViewById(R.id.positive_tv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void serviceUnavailableInChina() {
        AppCompatActivity activity = activity();
        // With the SIM operator Robolectric gives by default, the check returns false and the test
        // expects no dialog from it.
        assertFalse(StartupChecker.checkServiceAvailable(activity));
        // Setting the operator code on the telephony shadow is the only change before the check is
        // run again and returns true.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("46001");
        assertTrue(StartupChecker.checkServiceAvailable(activity));
        assertEquals("Service is unavailable", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
    }
}
