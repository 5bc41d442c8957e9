/*
 * Every public request builds an argument map and passes it to call(). call() raises a shared
 * pending counter and starts the function on the billing executor. When the answer arrives, a
 * non-null answer is turned into a SkuItem list and two optional URLs, all posted to LiveData. The
 * counter is then lowered. Because of the shared counter, the busy flag stays true until the last
 * outstanding call has answered. Values are posted rather than set, so observers receive them on
 * the main thread, and a later answer overwrites an earlier one.
 */
package com.free.iab.vip.billing.data.network;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cloud.zentetro.base.util.AppLogger;

import com.free.iab.vip.billing.BillingHelper;
import com.free.iab.vip.billing.data.SkuItem;
import com.free.iab.vip.billing.data.SubscriptionUrl;
import com.free.iab.vip.billing.data.network.firebase.FirebaseFunctions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The purchase server's side of the subscriptions: every answer posts the server's list and
 * URLs. A failed call posts nothing.
 */
public class ServerRepository {
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread can see a
     * reference to a half-built instance.
     */
    private static volatile ServerRepository instance;

    private final BillingHelper billingHelper;
    private final FirebaseFunctions functions;
    private final Gson gson = new Gson();
    private final AtomicInteger pending = new AtomicInteger();

    private final MutableLiveData<List<SkuItem>> subscriptionStatuses = new MutableLiveData<>();
    private final MutableLiveData<SubscriptionUrl> primaryUrl = new MutableLiveData<>();
    private final MutableLiveData<SubscriptionUrl> secondaryUrl = new MutableLiveData<>();
    private final MutableLiveData<Boolean> subscribed = new MutableLiveData<>(false);

    /**
     * The arguments only matter on the first call; every later call returns the existing instance
     * and ignores them.
     */
    public static ServerRepository getInstance(BillingHelper billingHelper, FirebaseFunctions functions) {
        if (instance == null) {
            synchronized (ServerRepository.class) {
                if (instance == null) {
                    instance = new ServerRepository(billingHelper, functions);
                }
            }
        }
        return instance;
    }

    private ServerRepository(BillingHelper billingHelper, FirebaseFunctions functions) {
        this.billingHelper = billingHelper;
        this.functions = functions;
    }

    /**
     * The status request sends an empty argument map.
     */
    public void refresh() {
        call(FirebaseFunctions.SUBSCRIPTION_STATUS, new HashMap<>());
    }

    public void submitPurchase(String productId, String token) {
        call(FirebaseFunctions.REGISTER_PURCHASE, purchase(productId, token));
    }

    public void submitToken(String productId, String token) {
        call(FirebaseFunctions.TRANSFER_PURCHASE, purchase(productId, token));
    }

    public void subscribe(String token) {
        call(FirebaseFunctions.SUBSCRIBE, purchase(null, token));
    }

    public void cancelSubscription(String productId) {
        call(FirebaseFunctions.CANCEL, purchase(productId, null));
    }

    /**
     * Both keys are always put into the map, with null for the value a request lacks: subscribe
     * has no sku and cancelSubscription has no token.
     */
    private Map<String, Object> purchase(String sku, String token) {
        Map<String, Object> data = new HashMap<>();
        data.put("sku", sku);
        data.put("token", token);
        return data;
    }

    private void call(final String name, final Map<String, Object> data) {
        // The counter rises before the work is queued, so the flag turns true at once. For
        // example, two overlapping calls take it from 0 to 1 to 2; the first answer brings it to 1
        // (still true) and the second to 0 (false).
        subscribed.postValue(pending.incrementAndGet() > 0);
        // The executor has a single thread, so calls are started in the order they were requested.
        billingHelper.executor.execute(() -> functions.call(name, data, result -> {
            AppLogger.logVerbose(name + " = " + result);
            // A failed call answers null; nothing is posted, but the counter is still lowered
            // below.
            if (result != null) {
                handleResult(result);
            }
            subscribed.postValue(pending.decrementAndGet() > 0);
        }));
    }

    private void handleResult(Map<String, Object> result) {
        // If "subscriptions" is missing or is not a list, an empty list is posted rather than
        // null, so observers see no subscriptions.
        List<SkuItem> list = new ArrayList<>();
        Object subscriptions = result.get("subscriptions");
        if (subscriptions instanceof List) {
            for (Object item : (List<?>) subscriptions) {
                // Each item goes through a JSON tree so that Gson maps its keys onto SkuItem
                // fields; a key the item lacks leaves that field at its default, for example
                // purchased false.
                list.add(gson.fromJson(gson.toJsonTree(item), SkuItem.class));
            }
        }
        subscriptionStatuses.postValue(list);
        // If "primary" or "secondary" is absent or is not a map, null is posted, which clears any
        // URL shown before.
        primaryUrl.postValue(url(result.get("primary")));
        secondaryUrl.postValue(url(result.get("secondary")));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private SubscriptionUrl url(Object map) {
        return map instanceof Map ? SubscriptionUrl.fromMap((Map<String, Object>) map) : null;
    }

    public LiveData<List<SkuItem>> getSubscriptionStatuses() {
        return subscriptionStatuses;
    }

    public LiveData<SubscriptionUrl> getPrimaryUrl() {
        return primaryUrl;
    }

    public LiveData<SubscriptionUrl> getSecondaryUrl() {
        return secondaryUrl;
    }

    /**
     * True while a call to the server is under way.
     */
    public LiveData<Boolean> getSubscribed() {
        return subscribed;
    }
}
