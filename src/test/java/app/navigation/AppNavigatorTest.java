/*
 * Drives AppNavigator's routes from one hosted WebViewActivity under Robolectric. After each call,
 * the test reads the next intent the host started from its shadow and checks its action, data and
 * extras. The rating dialog is driven through its bar and button, and its effect is read back from
 * AppSettings.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.settings.AppSettings;
import cloud.zentetro.common.R;
import cloud.zentetro.common.more.rating.RatingDialog;
import cloud.zentetro.common.more.webview.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class AppNavigatorTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own built and set-up
     * host and starts with an empty intent queue.
     */
    private final AppCompatActivity host = Robolectric.buildActivity(WebViewActivity.class).setup().get();

    /**
     * Removes and returns the oldest intent the host started and no test has read yet, so the
     * calls in a test are checked in the order they were made.
     */
    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void privacyItemOpensThePolicyPage() {
        AppNavigator.openWebPage(host);
        Intent intent = next();
        // The page intent is fed to a second WebViewActivity to check what that page shows: its
        // action bar title, the URL its WebView last loaded, and that JavaScript is on.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Privacy policy", page.getSupportActionBar().getTitle().toString());
        WebView web = page.findViewById(R.id.wv_common_webview_webview);
        assertEquals(host.getString(R.string.privacy_policy_url), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void shareFeedbackAndStoreIntents() {
        AppNavigator.openShareScreen(host);
        // openShareScreen starts a wrapping intent; the send intent sits inside it under
        // EXTRA_INTENT, and its text ends with the app's store details path.
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.mideza"));

        AppNavigator.openSupportEmail(host);
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("VPN 1.0 feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        AppNavigator.shareApp(host);
        // shareApp starts a market: view of the app's details, not a send intent.
        assertEquals("market://details?id=com.mideza", next().getDataString());

        AppNavigator.openFaq(host);
        assertEquals("cloud.zentetro.common.more.faq.FAQActivity", next().getComponent().getClassName());
    }

    @Test
    public void ratingDialogSendsHighStarsToTheStoreAndLowStarsToFeedback() {
        // AppSettings is one shared instance, so each count read below must be exactly 1 after one
        // round; the test relies on the store holding zero before it.
        AppSettings settings = AppSettings.getInstance();
        AppNavigator.openRatingDialog(host);
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(5);
        // Five stars and then the rate button count one rating and start an intent with the market
        // scheme.
        dialog.findViewById(R.id.rate_tv).performClick();
        assertEquals(1, settings.getRatingCount());
        assertEquals("market", next().getData().getScheme());

        AppNavigator.openRatingDialog(host);
        dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(2);
        // Two stars instead count one rating feedback and start a SENDTO intent, as the support
        // mail does.
        dialog.findViewById(R.id.rate_tv).performClick();
        assertEquals(1, settings.getRatingFeedbackCount());
        assertEquals(Intent.ACTION_SENDTO, next().getAction());

        // After one call, the stored count of successful connections reads 1.
        RatingDialog.onConnected(host);
        assertEquals(1, settings.getVpnConnectSuccessTime());
    }
}
