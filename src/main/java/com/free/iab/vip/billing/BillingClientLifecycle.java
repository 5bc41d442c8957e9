/*
 * Wraps one BillingClient as a process-wide singleton that is also the client's listener for
 * connection, product lookup, purchase queries and purchase updates. A lifecycle owner drives
 * connect on ON_CREATE and disconnect on ON_DESTROY, and a successful setup triggers the
 * subscription product lookup and a purchases query. Results are published with postValue: a map
 * from product id to details, the purchase list, and a one-shot event for each purchase-flow
 * result.
 */
package com.free.iab.vip.billing;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cloud.zentetro.base.util.AppLogger;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.free.iab.vip.billing.ui.SingleLiveEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one store connection. It connects when its owner is created and ends when the owner
 * is destroyed; once connected it looks up the subscription products and the user's purchases.
 */
public class BillingClientLifecycle implements LifecycleEventObserver, PurchasesUpdatedListener,
        BillingClientStateListener, SkuDetailsResponseListener, PurchasesResponseListener {
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile BillingClientLifecycle instance;

    /**
     * The purchases the store holds for this user; an empty list when it holds none.
     */
    public final MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();

    /**
     * Keyed by product id and replaced as a whole on each successful lookup.
     */
    private final MutableLiveData<Map<String, SkuDetails>> skuDetails = new MutableLiveData<>();

    /**
     * The result of each purchase flow, delivered once.
     */
    private final SingleLiveEvent<BillingResult> billingResult = new SingleLiveEvent<>();

    private final BillingClient billingClient;

    private BillingClientLifecycle(Application app) {
        // Built with this object as the purchase listener, so every purchase-flow update arrives
        // in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build();
    }

    /**
     * The Application is used only by the first call; later calls return the existing instance
     * whatever they pass.
     */
    public static BillingClientLifecycle getInstance(Application app) {
        if (instance == null) {
            synchronized (BillingClientLifecycle.class) {
                if (instance == null) {
                    instance = new BillingClientLifecycle(app);
                }
            }
        }
        return instance;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_CREATE) {
            connect();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            disconnect();
        }
    }

    public boolean isConnected() {
        return billingClient.isReady();
    }

    public void connect() {
        // A client that is already ready is not connected again.
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    public void disconnect() {
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        AppLogger.logVerbose("onBillingSetupFinished " + result);
        // A setup that is not OK queries nothing, and nothing here retries it.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            querySkuDetails();
            queryPurchases();
        }
    }

    public void querySkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.SUBS)
                .setSkusList(BillingConfig.SUBS_SKUS)
                .build();
        billingClient.querySkuDetailsAsync(params, this);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
        // A failed lookup or a null list leaves the previously posted map in place.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
            return;
        }
        Map<String, SkuDetails> map = new HashMap<>();
        for (SkuDetails details : list) {
            // If the same product id comes twice, the later details win.
            map.put(details.getSku(), details);
        }
        // postValue may be called from any thread, which matters because this store callback is
        // not bound to the main thread.
        skuDetails.postValue(map);
    }

    public void queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
        // A query that is not OK leaves the posted purchase list unchanged.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            processPurchases(list);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        AppLogger.logVerbose("onPurchasesUpdated " + result);
        // Posted for every result, including cancels and errors, before the OK check, so observers
        // of the flow hear failures as well.
        billingResult.postValue(result);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            processPurchases(list);
        }
    }

    private void processPurchases(List<Purchase> list) {
        // A null list becomes an empty one, so observers can tell "no purchases" without a null
        // check.
        purchases.postValue(list == null ? new ArrayList<Purchase>() : list);
    }

    /**
     * Returns the response code of opening the flow; the purchase itself arrives later through
     * {@link #getBillingResult()} and {@link #purchases}.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        return billingClient.launchBillingFlow(activity, params).getResponseCode();
    }

    public void acknowledgePurchase(String purchaseToken) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // The acknowledge result is only logged; a failure is not retried here.
        billingClient.acknowledgePurchase(params, result -> AppLogger.logVerbose("acknowledge " + result));
    }

    public LiveData<Map<String, SkuDetails>> getSkuDetails() {
        return skuDetails;
    }

    public LiveData<BillingResult> getBillingResult() {
        return billingResult;
    }
}
