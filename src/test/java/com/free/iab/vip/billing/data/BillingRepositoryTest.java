/*
 * Builds the billing repository over its three sources, disk, server and store, which share one
 * BillingHelper, and observes the merged subscription list. Each source is seeded with a different
 * fact, and the merged result is checked. The test then checks that the saved copy is not plain
 * text, and that a new disk cache reading it back restores the same entries.
 */
package com.free.iab.vip.billing.data;

import static org.junit.Assert.assertEquals;
import com.mideza.home.FirstRunTest;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.billingclient.api.BillingClient;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.BillingClientLifecycleTest;
import com.free.iab.vip.billing.BillingHelper;
import com.free.iab.vip.billing.BillingUtils;
import com.free.iab.vip.billing.data.disk.LocalRepository;
import com.free.iab.vip.billing.data.disk.LocalStore;
import com.free.iab.vip.billing.data.disk.SubscriptionDiskCache;
import com.free.iab.vip.billing.data.network.ServerRepository;
import com.free.iab.vip.billing.data.network.firebase.ServerFunctionsImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vip.VipPrefs;

@RunWith(RobolectricTestRunner.class)
public class BillingRepositoryTest {

    /**
     * Builds an item with only sku and token set; purchased keeps its default of false.
     */
    private static SkuItem item(String sku, String token) {
        SkuItem item = new SkuItem();
        item.sku = sku;
        item.token = token;
        return item;
    }

    @Test
    public void mergesDiskServerAndStoreListsAndKeepsThemEncryptedAcrossRestart() {
        // Fresh stores: an earlier test's app host may have made them on its own files.
        new FirstRunTest().freshStores();
        Application app = RuntimeEnvironment.getApplication();
        BillingHelper helper = new BillingHelper();
        BillingClientLifecycle billing = BillingClientLifecycle.getInstance(app);
        LocalRepository disk = LocalRepository.getInstance(helper, LocalStore.getInstance(app));
        BillingRepository repository = BillingRepository.getInstance(disk,
                ServerRepository.getInstance(helper, ServerFunctionsImpl.getInstance()), billing);
        // A one-element array lets the observer lambda hand out the latest list it received.
        List<SkuItem>[] seen = new List[1];
        repository.getSubscriptions().observeForever(list -> seen[0] = list);
        billing.connect();
        // Waits until the store connection has published its purchase list, so later store events
        // reach the repository.
        BillingClientLifecycleTest.waitFor(() -> billing.purchases.getValue() != null);

        // On disk: a plan bought here that the server does not know yet.
        disk.saveSubscriptions(new ArrayList<>(Arrays.asList(item("subs_month", null))));
        // At this point only the disk entry is known, so the merged list holds one item.
        BillingClientLifecycleTest.waitFor(() -> seen[0] != null && seen[0].size() == 1);
        BillingClient.completePurchaseForTest("subs_month", "store-month");
        // The server lists a yearly plan the store does not hold.
        ServerFunctionsImpl.addSubscriptionForTest("subs_year", "server-year");
        repository.refresh();
        // Two entries, not three: the month plan from disk and the one from the store merge into
        // one entry.
        BillingClientLifecycleTest.waitFor(() -> seen[0] != null && seen[0].size() == 2);

        // The server's yearly plan comes first and is not purchased; the month plan is second,
        // marked purchased and carrying the store's token instead of the disk copy's null.
        SkuItem year = seen[0].get(0);
        SkuItem month = seen[0].get(1);
        assertEquals("subs_year", year.sku);
        assertFalse(year.purchased);
        assertEquals("subs_month", month.sku);
        assertTrue(month.purchased);
        assertEquals("store-month", month.token);
        assertTrue(BillingUtils.hasVipSubscription(seen[0]));

        // Encrypted at rest, and read back whole by a new cache (a restart).
        BillingClientLifecycleTest.waitFor(() -> !VipPrefs.getInstance().getSubscriptionListData().isEmpty());
        // The saved string does not contain the sku as plain text, which shows the list is not
        // stored in the clear.
        assertFalse(VipPrefs.getInstance().getSubscriptionListData().contains("subs_month"));
        List<SkuItem>[] restored = new List[1];
        // A new cache instance reads the same stored data, as after a restart, and gets back both
        // entries with the month plan's token and purchased flag intact.
        new SubscriptionDiskCache(app).loadSubscriptions().observeForever(list -> restored[0] = list);
        BillingClientLifecycleTest.waitFor(() -> restored[0] != null && restored[0].size() == 2);
        assertEquals("store-month", restored[0].get(1).token);
        assertTrue(restored[0].get(1).purchased);
    }
}
