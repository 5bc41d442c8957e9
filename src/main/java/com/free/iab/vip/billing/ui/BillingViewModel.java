/*
 * Hands the screen the repository's subscription list and passes a store purchase on to the
 * repository. The repository is taken from AdSwitch.getInstance() when the view model is created.
 */
package com.free.iab.vip.billing.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.free.iab.vip.billing.data.BillingRepository;
import com.free.iab.vip.billing.data.SkuItem;

import java.util.List;

/**
 * The merged subscriptions for the home screen, and the hand-over of the store's purchases to the
 * purchase server.
 */
public class BillingViewModel extends AndroidViewModel {
    public final LiveData<List<SkuItem>> subscriptions;
    public final LiveData<String> messages = new MutableLiveData<>();

    private final BillingRepository repository;

    public BillingViewModel(@NonNull Application application) {
        super(application);
        repository = provider.AdSwitch.getInstance().getBillingRepository();
        // The field holds the repository's own LiveData, read once here, so later repository
        // updates reach observers without being read again.
        subscriptions = repository.getSubscriptions();
    }

    public void registerPurchase(String productId, String token) {
        repository.submitPurchase(productId, token);
    }
}
