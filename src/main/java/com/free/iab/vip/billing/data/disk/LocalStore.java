/*
 * Lazily creates one process-wide holder of a SubscriptionDiskCache, using double-checked locking
 * on a volatile field.
 */
package com.free.iab.vip.billing.data.disk;

import android.content.Context;

public class LocalStore {
    private static volatile LocalStore instance;
    private SubscriptionDiskCache cache;

    private LocalStore(Context context) {
        cache = new SubscriptionDiskCache(context);
    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static LocalStore getInstance(Context applicationContext) {
        if (instance == null) {
            synchronized (LocalStore.class) {
                if (instance == null) {
                    instance = new LocalStore(applicationContext);
                }
            }
        }
        return instance;
    }

    public SubscriptionDiskCache getCache() {
        return cache;
    }
}
