/*
 * Shows the unblock-server dialog over a minimal AppCompat host. The store stub prices both plans,
 * and AppConfig gets a host whose test-ads mode is on. The test checks that the year plan shows
 * its store price, that tapping a plan leaves the dialog open, and that a completed purchase
 * dismisses it.
 */
package com.free.iab.vip.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.free.iab.vip.R;

import app.vip.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
public class UnblockServerDialogTest {
    /**
     * An AppCompat activity applies its theme in onCreate, before the parent sets up its window.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle b) {
            // The theme must be set before super.onCreate, because AppCompat checks for an
            // AppCompat theme while it sets up the window.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(b);
        }
    }

    @Test
    public void plansShowStorePricesAndOnlyAPaidPurchaseClosesTheDialog() {
        BillingClient.resetForTest();
        BillingClient.setProductForTest("subs_month", "USD 9.99");
        BillingClient.setProductForTest("subs_year", "USD 27.99");
        // The host in its test-ads mode hands over its own plan list (the cloud ad config is not readable here).
        p3.AppConfig.init(new AppSettings(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean isTestAdsEnabled() {
                return true;
            }
        });

        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        UnblockServerDialog dialog = new UnblockServerDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        TextView price = dialog.findViewById(R.id.subs_detail_tv_2);
        // The second plan row shows the store price registered for "subs_year".
        assertEquals("USD 27.99", price.getText().toString());

        dialog.findViewById(R.id.subs_rl_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the first plan starts the purchase, but the dialog stays open until a payment
        // completes.
        assertTrue(dialog.isShowing());
        BillingClient.completePurchaseForTest("subs_month", "t1");
        shadowOf(Looper.getMainLooper()).idle();
        // A completed "subs_month" purchase, once the main looper is drained, closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
