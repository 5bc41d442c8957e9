/*
 * Exposes the billing repository's subscription state to UI code and passes user actions back to
 * it. The constructor gets the repository from provider.AdSwitch and reads four LiveData objects
 * from it once, so observers attach directly to the repository's streams. The public fields are
 * assigned only there. The refresh, startPurchase, acknowledgeAll and retryPurchase methods each
 * delegate to one kind of repository call.
 */
package com.free.iab.vip.billing.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import cloud.zentetro.base.util.AppLogger;

import com.free.iab.vip.billing.data.BillingRepository;
import com.free.iab.vip.billing.data.SkuItem;
import com.free.iab.vip.billing.data.SubscriptionUrl;

import java.util.List;

public class SubViewModel extends AndroidViewModel {
    private static final String TAG = "SubViewModel";

    private BillingRepository repository;

    public LiveData<Boolean> vipStatus;
    public LiveData<List<SkuItem>> subscriptions;
    public LiveData<SubscriptionUrl> pendingPurchase;
    public LiveData<SubscriptionUrl> purchaseError;

    private String selectedSku = null;

    public SubViewModel(Application application) {
        super(application);
        repository = provider.AdSwitch.getInstance().getBillingRepository();
        vipStatus = repository.getSubscribed();
        subscriptions = repository.getSubscriptions();
        pendingPurchase = repository.getPrimaryUrl();
        purchaseError = repository.getSecondaryUrl();

        AppLogger.logVerbose("subscriptions = " + subscriptions.getValue());
    }

    private void selectSku(String sku) {
        repository.subscribe(sku);
        this.selectedSku = sku;
    }

    public void refresh() {
        repository.refresh();
    }

    public void startPurchase(String newSku, String pendingToken) {
        repository.submitPurchase(newSku, pendingToken);
    }

    /**
     * Submits the cached sku and token of every subscription item.
     * <p>
     * If purchase sku & token are not cached by BillingRepository, then this method does nothing.
     */
    public void acknowledgeAll() {
        // This reads the current snapshot only. A null list, meaning nothing has been emitted yet,
        // submits nothing.
        List<SkuItem> subsItems = subscriptions.getValue();
        if (subsItems != null) {
            for (SkuItem subsItem : subsItems) {
                String purchaseSku = subsItem.sku;
                String purchasePendingToken = subsItem.token;
                // Items missing either the sku or the token are skipped, so every submitToken call
                // gets both values. For example, with three items where one has a null token, two
                // submissions are made.
                if (purchaseSku == null || purchasePendingToken == null) {
                    continue;
                }
                repository.submitToken(purchaseSku, purchasePendingToken);
            }
        }
    }

    public void retryPurchase() {
        // Does nothing until selectSku has recorded a SKU.
        if (selectedSku == null) {
            return;
        }
        repository.cancelSubscription(selectedSku);
    }
}
