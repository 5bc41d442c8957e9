/*
 * Keeps one shared subscription list for the app by merging three LiveData feeds into a
 * MediatorLiveData: the list stored on disk, subscription statuses pushed by the server, and the
 * purchases reported by the Play billing client. Server statuses and purchase changes never post
 * to the list directly. They compute a new list and hand it to the disk repository, whose LiveData
 * then flows back into the list through the disk source. Primary and secondary URLs are relayed
 * from the server repository unchanged. Purchase, token, subscribe and cancel calls are forwarded
 * to the server repository, and clear empties the disk store and both URLs.
 */
package com.free.iab.vip.billing.data;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import cloud.zentetro.base.util.AppLogger;

import com.android.billingclient.api.Purchase;
import com.free.iab.vip.billing.BillingClientLifecycle;
import com.free.iab.vip.billing.data.disk.LocalRepository;
import com.free.iab.vip.billing.data.network.ServerRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes {@link LiveData} for subscriptions and subscription URLs, and forwards purchase calls to the server.
 */
public class BillingRepository {
    /**
     * The single shared instance is volatile so that the double-checked creation in getInstance
     * publishes a fully built object to other threads.
     */
    private static volatile BillingRepository instance;

    private final LocalRepository diskDataSource;
    private final ServerRepository networkDataSource;
    private final BillingClientLifecycle billingLifecycle;
    /**
     * Only the disk source observer posts to this list; the server and purchase sources route
     * their results through disk, so every value seen here has been stored first.
     */
    private MediatorLiveData<List<SkuItem>> subscriptions = new MediatorLiveData<>();
    private MediatorLiveData<SubscriptionUrl> primaryUrl = new MediatorLiveData<>();
    private MediatorLiveData<SubscriptionUrl> secondaryUrl = new MediatorLiveData<>();

    /**
     * Returns the one instance; once it exists, the data sources passed on later calls are
     * ignored.
     */
    public static BillingRepository getInstance(LocalRepository diskDataSource,
                                                ServerRepository networkDataSource,
                                                BillingClientLifecycle billingLifecycle) {
        if (instance == null) {
            synchronized (BillingRepository.class) {
                if (instance == null) {
                    instance = new BillingRepository(diskDataSource, networkDataSource, billingLifecycle);
                }
            }
        }
        return instance;
    }

    private BillingRepository(LocalRepository diskDataSource, ServerRepository networkDataSource,
                              BillingClientLifecycle billingLifecycle) {
        this.diskDataSource = diskDataSource;
        this.networkDataSource = networkDataSource;
        this.billingLifecycle = billingLifecycle;

        // postValue hands the value to the main thread later, so observers may see it after this
        // callback has returned.
        primaryUrl.addSource(networkDataSource.getPrimaryUrl(), new Observer<SubscriptionUrl>() {
            @Override
            public void onChanged(SubscriptionUrl url) {
                primaryUrl.postValue(url);
            }
        });

        secondaryUrl.addSource(networkDataSource.getSecondaryUrl(), new Observer<SubscriptionUrl>() {
            @Override
            public void onChanged(SubscriptionUrl url) {
                secondaryUrl.postValue(url);
            }
        });

        // Mirrors the subscriptions stored on disk.
        subscriptions.addSource(diskDataSource.subscriptions, new Observer<List<SkuItem>>() {
            @Override
            public void onChanged(List<SkuItem> newSubscriptions) {
                AppLogger.logVerbose("Subscriptions updated: " + (newSubscriptions == null ? 0 : newSubscriptions.size()));
                subscriptions.postValue(newSubscriptions);
            }
        });
        // 此处表示服务端的对账下发
        subscriptions.addSource(networkDataSource.getSubscriptionStatuses(), new Observer<List<SkuItem>>() {
            @Override
            public void onChanged(List<SkuItem> subscriptions) {
                AppLogger.logVerbose("onChanged subscriptionStatuses = " + subscriptions);
                handleSubscriptionStatuses(subscriptions);
            }
        });

        // Runs each time the billing client's purchase list changes. It edits the current list's
        // items in place and persists them, and the disk source then posts the saved list back.
        Observer<List<Purchase>> purchasesObserver = new Observer<List<Purchase>>() {
            @Override
            public void onChanged(List<Purchase> purchases) {
                // If purchases update to null or empty, then there is no local entitlement.
                AppLogger.logVerbose("onChanged purchases = " + purchases);
                List<SkuItem> oldSubscriptions = subscriptions.getValue();
                // Purchase updates that arrive while the disk list is still null are dropped;
                // handleSubscriptionStatuses reads the latest purchases directly when the server
                // reports.
                if (oldSubscriptions != null) {
                    if (purchases != null && !purchases.isEmpty()) {
                        if (updateSubscriptionStates(oldSubscriptions, purchases)) {
                            AppLogger.logVerbose("hasChanged " + oldSubscriptions);
                            diskDataSource.saveSubscriptions(oldSubscriptions);
                        }
                    } else {
                        // A null or empty purchase list wipes the store; the disk cache turns null
                        // into blank stored data and posts an empty list.
                        diskDataSource.saveSubscriptions(null);
                    }
                }
            }
        };
        subscriptions.addSource(this.billingLifecycle.purchases, purchasesObserver);
    }

    /**
     * Acknowledges the purchase token of each subscription reported by the server.
     */
    private void acknowledgePurchases(List<SkuItem> remotePurchases) {
        // Every item the server lists is acknowledged, without checking its purchased flag.
        for (SkuItem remoteSubscription : remotePurchases) {
            String token = remoteSubscription.token;
            billingLifecycle.acknowledgePurchase(token);
            AppLogger.logVerbose("acknowledgePurchase remoteSubscription " + remoteSubscription);
        }
    }

    /**
     * Notifies the server of the purchase.
     */
    public void submitPurchase(String productId, String token) {
        networkDataSource.submitPurchase(productId, token);
    }

    public void submitToken(String productId, String token) {
        networkDataSource.submitToken(productId, token);
    }

    public void subscribe(String token) {
        networkDataSource.subscribe(token);
    }

    public void cancelSubscription(String productId) {
        networkDataSource.cancelSubscription(productId);
    }

    /**
     * Clearing saves an empty list, which flows back through the disk source as an empty
     * subscription list; the URLs are nulled directly because they have no disk copy.
     */
    public void clear() {
        diskDataSource.clear();
        primaryUrl.postValue(null);
        secondaryUrl.postValue(null);
    }

    public void refresh() {
        networkDataSource.refresh();
    }

    public LiveData<Boolean> getSubscribed() {
        return networkDataSource.getSubscribed();
    }

    public MediatorLiveData<List<SkuItem>> getSubscriptions() {
        return subscriptions;
    }
    public MediatorLiveData<SubscriptionUrl> getPrimaryUrl() {
        return primaryUrl;
    }
    public MediatorLiveData<SubscriptionUrl> getSecondaryUrl() {
        return secondaryUrl;
    }

    /**
     * Syncs each subscription's purchased flag and token with the given purchases.
     * Returns whether any subscription changed.
     */
    private boolean updateSubscriptionStates(@Nullable List<SkuItem> subscriptions,
                                            @Nullable List<Purchase> purchases) {
        // Example: sub A is unpurchased and the purchases hold A with token t, so purchased
        // becomes true, the token becomes t, and true is returned. If A was already purchased, a
        // new token is not copied, because fields change only when the flag flips.
        boolean hasChanged = false;
        // Update subscription cache.
        if (subscriptions != null) {
            for (SkuItem sub : subscriptions) {
                String originToken = sub.token;
                String token = originToken;
                boolean originPurchased = sub.purchased;
                boolean purchased = false;
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        // Only the first product of each purchase is compared, and when several
                        // purchases match, the last one's token wins.
                        if (TextUtils.equals(sub.sku, purchase.getProducts().get(0))) {
                            purchased = true;
                            token = purchase.getPurchaseToken();
                        }
                    }
                }
                // When a purchase disappears, the flag clears but the old token is kept, because
                // token still equals originToken.
                if (originPurchased != purchased) {
                    sub.purchased = purchased;
                    sub.token = token;
                    hasChanged = true;
                }
            }
        }
        return hasChanged;
    }

    /**
     * Called for each server status update. It merges the server list against the latest disk list
     * and Play purchases, acknowledges the server items, and saves the result; a null server list
     * is saved as null, which clears the disk store.
     */
    public void handleSubscriptionStatuses(@Nullable List<SkuItem> networkSubscriptions) {
        List<SkuItem> diskSubscriptions = subscriptions.getValue();
        List<Purchase> playPurchases = billingLifecycle.purchases.getValue();
        // Merging runs before acknowledging and rewrites tokens on the server's own item objects,
        // so acknowledgePurchases sends Play purchase tokens wherever a matching purchase exists.
        List<SkuItem> newSubscriptions = mergeSubscriptions(diskSubscriptions, networkSubscriptions, playPurchases);
        if (networkSubscriptions != null) {
            acknowledgePurchases(networkSubscriptions);
        }
        diskDataSource.saveSubscriptions(newSubscriptions);
    }

    /**
     * The server's list plus each disk item that the store holds a purchase of and the server does
     * not list yet. Each item is purchased exactly when the store holds a purchase of its sku, and
     * then carries that purchase's token. A null server list stays null.
     */
    private List<SkuItem> mergeSubscriptions(@Nullable List<SkuItem> diskSubscriptions,
                                             @Nullable List<SkuItem> networkSubscriptions,
                                             @Nullable List<Purchase> playPurchases) {
        if (networkSubscriptions == null) {
            return null;
        }
        // This is a new list holding the same item objects, so the flag and token updates below
        // also change the server's items.
        List<SkuItem> merged = new ArrayList<>(networkSubscriptions);
        if (diskSubscriptions != null) {
            for (SkuItem disk : diskSubscriptions) {
                // Example: the server lists A, disk holds B, and Play holds a purchase of B with
                // token t1, so B is kept, giving [A, B]. A disk item without a Play purchase is
                // dropped.
                if (findItem(merged, disk.sku) == null && findToken(playPurchases, disk.sku) != null) {
                    merged.add(disk);
                }
            }
        }
        for (SkuItem sub : merged) {
            String token = findToken(playPurchases, sub.sku);
            // Continuing the example, A becomes unpurchased and keeps its server token, while B
            // becomes purchased with token t1.
            sub.purchased = token != null;
            if (token != null) {
                sub.token = token;
            }
        }
        return merged;
    }

    /**
     * Linear search by sku; the first match wins, and null is returned when none matches.
     */
    @Nullable
    private static SkuItem findItem(List<SkuItem> items, String sku) {
        for (SkuItem item : items) {
            if (TextUtils.equals(item.sku, sku)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the token of the last purchase whose first product equals sku, or null when
     * purchases is null or nothing matches.
     */
    @Nullable
    private static String findToken(@Nullable List<Purchase> purchases, String sku) {
        String token = null;
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (TextUtils.equals(sku, purchase.getProducts().get(0))) {
                    token = purchase.getPurchaseToken();
                }
            }
        }
        return token;
    }
}
