/*
 * Process-wide lazy singleton that maps numeric ids to ad callbacks, so a callback can be referred
 * to by a long id and then looked up or dropped.
 */
package com.free.iab.vip.ad.custom;

import androidx.annotation.NonNull;

import com.free.iab.vip.ad.AdCallback;

import java.util.HashMap;

public class AdRegistry {
    public final static long NO_ID = -1L;
    private static AdRegistry instance;

    /**
     * Starts at 0 and is incremented before use, so ids begin at 1 and never equal NO_ID; removing
     * NO_ID therefore finds nothing.
     */
    private long lastId = NO_ID + 1;
    private final HashMap<Long, AdCallback> ads = new HashMap<>();

    private long generateId() {
        lastId++;

        return lastId;
    }

    public synchronized static AdRegistry getInstance() {
        if (instance != null) {
            return instance;
        }

        instance = new AdRegistry();
        return instance;
    }

    public AdCallback getAd(long id) {
        return ads.get(id);
    }

    public long addAd(@NonNull AdCallback ad) {
        long id = generateId();
        ads.put(id, ad);

        return id;
    }

    public void removeAd(long id) {
        ads.remove(id);
    }
}
