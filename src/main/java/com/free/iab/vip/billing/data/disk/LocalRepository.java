/*
 * Gives the app one disk-backed subscription store. The exposed LiveData is the disk cache's own,
 * loaded once at construction, and every save runs on the billing helper's executor so the
 * encrypt-and-write work stays off the caller's thread. The cache posts each stored list to that
 * same LiveData, so saving is how new lists reach observers.
 */
package com.free.iab.vip.billing.data.disk;

import androidx.lifecycle.LiveData;

import com.free.iab.vip.billing.BillingHelper;
import com.free.iab.vip.billing.data.SkuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stores subscriptions on disk through {@link LocalStore}, writing on a background executor.
 */
public class LocalRepository {
    private static volatile LocalRepository instance;

    public LiveData<List<SkuItem>> subscriptions;
    private final Executor executor;
    private final LocalStore diskStorage;

    public static LocalRepository getInstance(BillingHelper billingHelper, LocalStore diskStorage) {
        if (instance == null) {
            synchronized (LocalRepository.class) {
                if (instance == null) {
                    instance = new LocalRepository(billingHelper.executor, diskStorage);
                }
            }
        }
        return instance;
    }

    private LocalRepository(Executor executor, LocalStore diskStorage) {
        this.executor = executor;
        this.diskStorage = diskStorage;
        subscriptions = diskStorage.getCache().loadSubscriptions();
    }

    /**
     * Clearing is saving an empty list, which the cache turns into blank stored data.
     */
    public void clear() {
        saveSubscriptions(new ArrayList<SkuItem>());
    }

    /**
     * The list is captured by reference and written later, so changes made to it before the
     * executor runs are included in what is stored.
     */
    public void saveSubscriptions(final List<SkuItem> subscriptions) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                diskStorage.getCache().storeSubscriptions(subscriptions);
            }
        });
    }
}
