/*
 * Tests the VIP sale screen. Before each test the stores are reset and AppConfig gets settings in
 * test-ads mode. The test sets a product price through BillingClient's test hook, opens
 * PromoteVipActivity through its start helper and reads the plan list. A tap on buy runs the
 * billing flow, which first reports a user cancel. completePurchaseForTest then delivers a
 * purchase to BillingClientLifecycle, after which the screen finishes.
 */
package com.free.iab.vip;

import static org.junit.Assert.assertEquals;
import com.mideza.home.FirstRunTest;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.vip.AppSettings;

import com.android.billingclient.api.BillingClient;
import com.free.iab.vip.billing.BillingClientLifecycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import p3.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PromoteVipActivityTest {
    private Application app;

    @Before
    public void freshStores() {
        new FirstRunTest().freshStores();
        app = RuntimeEnvironment.getApplication();
        // The host in its test-ads mode hands over its own plan list (the cloud ad config is not readable here).
        AppConfig.init(new AppSettings(app) {
            @Override
            public boolean isTestAdsEnabled() {
                return true;
            }
        });
    }

    @Test
    public void saleScreenListsTheStorePricesAndATappedPlanIsBought() {
        // The price string is shown as given, so the row's detail reads USD 4.99.
        BillingClient.setProductForTest("subs_month", "USD 4.99");
        Activity home = Robolectric.setupActivity(Activity.class);
        PromoteVipActivity.start(home);
        // start only queues the intent on the home activity; it is taken back and used to build
        // the screen, so its extras arrive.
        Intent intent = shadowOf(home).getNextStartedActivity();
        PromoteVipActivity screen = Robolectric.buildActivity(PromoteVipActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView plans = screen.findViewById(R.id.plan_rv);
        // RecyclerView lays out children only after measure and layout, so the rows are forced
        // into a 1080 by 1920 area before they are read.
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 1920);
        assertEquals(1, plans.getAdapter().getItemCount());
        View row = plans.getChildAt(0);
        assertEquals("1 Month", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("USD 4.99", ((TextView) row.findViewById(R.id.tv_detail)).getText().toString());

        // The tap opens the store's flow; the stand-in's user leaves it unpaid, then buys the plan.
        BillingClientLifecycle billing = BillingClientLifecycle.getInstance(app);
        row.findViewById(R.id.mt_buy).performClick();
        // Billing results are posted to the main looper, so it is idled before the LiveData is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, billing.getBillingResult().getValue().getResponseCode());
        assertTrue(billing.purchases.getValue().isEmpty());
        BillingClient.completePurchaseForTest("subs_month", "token-7");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("token-7", billing.purchases.getValue().get(0).getPurchaseToken());
        // A completed purchase makes the screen finish itself.
        assertTrue(screen.isFinishing());
    }
}
