/*
 * Decides what a plan tap does. If the store's current purchases already include the sku, it emits
 * skuEvent; otherwise it builds BillingFlowParams from the sku's details and emits purchaseEvent.
 * Both are one-shot events for the screen to act on, and nothing is launched here. The outcome
 * rests on whatever purchases and details BillingClientLifecycle holds at the moment of the tap.
 */
package com.free.iab.vip.billing.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import cloud.zentetro.base.util.AppLogger;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.free.iab.vip.billing.BillingClientLifecycle;

import java.util.List;
import java.util.Map;

/**
 * Turns a plan choice into a purchase flow, or into the subscription centre for a plan the store
 * already holds.
 */
public class ServerViewModel extends AndroidViewModel {
    public final SingleLiveEvent<BillingFlowParams> purchaseEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> skuEvent = new SingleLiveEvent<>();

    private final BillingClientLifecycle billingLifecycle;

    public ServerViewModel(@NonNull Application application) {
        super(application);
        billingLifecycle = BillingClientLifecycle.getInstance(application);
    }

    /**
     * Does nothing for a sku that the store has no details of.
     */
    public void buy(String sku) {
        // A held purchase wins over details: holding subs_month and tapping subs_month sends
        // skuEvent and never starts a second purchase flow.
        List<Purchase> purchases = billingLifecycle.purchases.getValue();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getProducts().contains(sku)) {
                    skuEvent.setValue(sku);
                    return;
                }
            }
        }
        // A details map that is still null, for example because it has not been loaded yet, is
        // treated the same as a missing sku.
        Map<String, SkuDetails> details = billingLifecycle.getSkuDetails().getValue();
        SkuDetails skuDetails = details == null ? null : details.get(sku);
        if (skuDetails == null) {
            AppLogger.logVerbose("no sku details for " + sku);
            return;
        }
        purchaseEvent.setValue(BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }
}
