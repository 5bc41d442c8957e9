/*
 * Tests the billing lifecycle singleton against the test store stub and the server-functions stub.
 * setUp resets both stubs, offers one product, "subs_month" at USD 9.99, connects, and drains the
 * main looper so connection callbacks have run. The tests follow a user who never pays, a purchase
 * completed in the store, and the list rules BillingUtils uses to tell any subscription from a VIP
 * one. waitFor is public and is reused by the repository test.
 */
package com.free.iab.vip.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.free.iab.vip.billing.data.SkuItem;
import com.free.iab.vip.billing.data.network.ServerRepository;
import com.free.iab.vip.billing.data.network.firebase.ServerFunctionsImpl;
import com.free.iab.vip.billing.ui.ServerViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BillingClientLifecycleTest {
    private Application app;
    private BillingClientLifecycle billing;

    @Before
    public void setUp() {
        // Both stubs are reset so purchases or server subscriptions from earlier tests do not
        // carry over.
        BillingClient.resetForTest();
        ServerFunctionsImpl.resetForTest();
        app = RuntimeEnvironment.getApplication();
        billing = BillingClientLifecycle.getInstance(app);
        // Only "subs_month" is registered; "subs_year" is deliberately left out, which the buy
        // checks further down rely on.
        BillingClient.setProductForTest("subs_month", "USD 9.99");
        billing.connect();
        idle();
    }

    /**
     * Polls for up to 5 s of wall time, draining the main looper and yielding between checks so
     * work on other threads can finish; the final assert fails the test if the condition never
     * became true.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidUserStaysNonVipThroughStoreAndServer() {
        assertEquals(Collections.emptyList(), billing.purchases.getValue());
        assertEquals("USD 9.99", billing.getSkuDetails().getValue().get("subs_month").getPrice());

        ServerRepository server = ServerRepository.getInstance(new BillingHelper(), ServerFunctionsImpl.getInstance());
        server.refresh();
        // Waits until the server has answered with a status list and reports the user as not
        // subscribed.
        waitFor(() -> server.getSubscriptionStatuses().getValue() != null && !server.getSubscribed().getValue());
        List<SkuItem> statuses = server.getSubscriptionStatuses().getValue();
        assertFalse(BillingUtils.hasSubscription(statuses));
        assertFalse(BillingUtils.hasVipSubscription(statuses));

        // The user opens the purchase flow and leaves it without paying.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServerViewModel model = new ServerViewModel(app);
        BillingFlowParams[] launched = new BillingFlowParams[1];
        model.purchaseEvent.observeForever(p -> launched[0] = p);
        // "subs_year" has no store product, so no purchase flow is emitted.
        model.buy("subs_year");
        assertNull(launched[0]);
        // "subs_month" has store details, so buying it emits the flow parameters.
        model.buy("subs_month");
        assertNotNull(launched[0]);
        BillingResult[] result = new BillingResult[1];
        billing.getBillingResult().observeForever(r -> result[0] = r);
        // 0 is the billing library's OK code: the flow launches, and the stub then reports the
        // outcome on the main looper.
        assertEquals(0, billing.launchBillingFlow(activity, launched[0]));
        idle();
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, result[0].getResponseCode());
        assertEquals(Collections.emptyList(), billing.purchases.getValue());
    }

    @Test
    public void purchaseReachesPurchasesAndOwnedPlanOpensSubscriptionCentre() {
        BillingResult[] result = new BillingResult[1];
        billing.getBillingResult().observeForever(r -> result[0] = r);
        // The stub completes a purchase with the token "token-1"; result code 0 means OK.
        BillingClient.completePurchaseForTest("subs_month", "token-1");
        idle();
        assertEquals(0, result[0].getResponseCode());
        assertEquals("token-1", billing.purchases.getValue().get(0).getPurchaseToken());

        ServerViewModel model = new ServerViewModel(app);
        String[] opened = new String[1];
        model.skuEvent.observeForever(sku -> opened[0] = sku);
        // The plan is already owned, so buying it emits its sku on skuEvent rather than starting a
        // new purchase.
        model.buy("subs_month");
        assertEquals("subs_month", opened[0]);
    }

    @Test
    public void vipNeedsAPurchasedSubscriptionAnyServerSubscriptionCounts() {
        SkuItem listed = new SkuItem();
        listed.sku = "subs_year";
        listed.token = "t";
        // An item with a sku and token counts as a subscription, but not as VIP while purchased is
        // still false.
        assertTrue(BillingUtils.hasSubscription(Arrays.asList(listed)));
        assertFalse(BillingUtils.hasVipSubscription(Arrays.asList(listed)));
        listed.purchased = true;
        // Null entries in the list are skipped, and one purchased item makes the list VIP.
        assertTrue(BillingUtils.hasVipSubscription(Arrays.asList(null, listed)));
        // A null list and an empty list both answer false.
        assertFalse(BillingUtils.hasSubscription(null));
        assertFalse(BillingUtils.hasVipSubscription(Collections.<SkuItem>emptyList()));
    }
}
