/*
 * Tests the GDPR consent flow. ConsentHelper uses the device locale and the consent SDK's debug
 * geography to decide whether to call the supplied show callback, and it records what it found in
 * AppSettings flags. The callback builds and shows a GdprDialog, so the test can later read
 * whether it is cancelable and tap its disagree button. All three requestConsent calls share one
 * activity, consent instance and settings object, so each step depends on the flags left by the
 * one before.
 */
package cloud.zentetro.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import app.settings.AppSettings;
import cloud.zentetro.common.R;
import cloud.zentetro.common.widget.GdprDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentHelperTest {

    @Test
    public void onlyEuUsersOfUnknownConsentAreAskedAndTheChoiceIsKept() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because an AppCompatActivity needs an AppCompat theme to
        // build its decor.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppCompatActivity activity = controller.setup().get();
        ConsentInformation consent = ConsentInformation.getInstance(activity);
        // Consent starts as UNKNOWN and both flags start false, so each branch is reached from a
        // known state.
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
        AppSettings settings = AppSettings.getInstance();
        settings.setVpnGdprSettingsCanShow(false);
        settings.setVpnGdprNotEuropean(false);
        // Holds the dialog only if the callback ran; null means the user was not asked.
        AtomicReference<GdprDialog> shown = new AtomicReference<>();
        ConsentHelper.ShowCallback show = () -> {
            shown.set(new GdprDialog(activity, true));
            shown.get().show();
        };

        // Outside the EU nothing is asked.
        RuntimeEnvironment.setQualifiers("en-rUS");
        ConsentHelper.requestConsent(activity, show);
        assertEquals(null, shown.get());

        // An EU country whose request location is outside the EEA is marked and not asked again.
        RuntimeEnvironment.setQualifiers("de-rDE");
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        ConsentHelper.requestConsent(activity, show);
        assertTrue(settings.isVpnGdprNotEuropean());
        assertEquals(null, shown.get());

        // The flag is reset so the next call can show that an EEA location leaves it false.
        settings.setVpnGdprNotEuropean(false);
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        ConsentHelper.requestConsent(activity, show);
        assertTrue(settings.isVpnGdprSettingsCanShow());
        assertFalse(settings.isVpnGdprNotEuropean());

        // The dialog closes only by a choice, which the ad requests then read.
        assertFalse(shadowOf(shown.get()).isCancelable());
        // Disagree stores NON_PERSONALIZED in the consent SDK and dismisses the dialog.
        shown.get().findViewById(R.id.gdpr_disagree_tv).performClick();
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent.getConsentStatus());
        assertFalse(shown.get().isShowing());
    }
}
