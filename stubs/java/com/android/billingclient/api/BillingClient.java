// Stand-in for Play Billing's BillingClient (not served): a store with no products and no purchases,
// so every user is unpaid; only a test's own call (setProductForTest, completePurchaseForTest) adds any.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
    }

    public interface SkuType {
        String SUBS = "subs";
    }

    private static final Map<String, String> products = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static final Set<BillingClient> connected = new CopyOnWriteArraySet<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * context is ignored, and build accepts a null listener, unlike Play Billing, whose builder
     * throws when no listener is set.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: lists a product with its price in the stand-in store. */
    public static synchronized void setProductForTest(String sku, String price) {
        products.put(sku, price);
    }

    /** Test hook: the user buys sku; every connected client hears of it as Play would tell it. */
    public static void completePurchaseForTest(String sku, String token) {
        List<Purchase> list;
        synchronized (BillingClient.class) {
            owned.add(new Purchase(sku, token));
            list = new ArrayList<>(owned);
        }
        for (BillingClient client : connected) {
            client.listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), list);
        }
    }

    /** Test hook: back to an empty store. */
    public static synchronized void resetForTest() {
        products.clear();
        owned.clear();
        connected.clear();
    }

    /**
     * Setup always succeeds at once on the calling thread; Play Billing binds to the store service
     * and reports later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connected.add(this);
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
        connected.remove(this);
    }

    public boolean isReady() {
        return connected.contains(this);
    }

    /**
     * The listener runs before this method returns, on the calling thread, unlike Play Billing's
     * asynchronous query.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.skus) {
                if (products.containsKey(sku)) {
                    list.add(new SkuDetails(sku, products.get(sku)));
                }
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), list);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> list;
        synchronized (BillingClient.class) {
            list = new ArrayList<>(owned);
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), list);
    }

    /** The flow opens for a listed product, and the user leaves it without paying. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
        }
        synchronized (BillingClient.class) {
            if (params.skuDetails == null || !products.containsKey(params.skuDetails.getSku())) {
                return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
            }
        }
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_UNAVAILABLE;
        synchronized (BillingClient.class) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                    code = BillingResponseCode.OK;
                }
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(code));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
