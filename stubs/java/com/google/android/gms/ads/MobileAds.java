// Stand-in for Google Mobile Ads (AdMob), not served: ads fill any non-empty unit id and are shown without a network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Does nothing here; the SDK starts up on this call.
     */
    public static void initialize(Context context) {
    }

    /** Any non-empty unit id fills; an empty or null one fails as an invalid request. */
    static boolean isValidUnit(String unitId) {
        return unitId != null && !unitId.isEmpty();
    }

    /** Answers a load the way the SDK does: later, on the main thread. */
    public static void load(String unitId, Runnable loaded, AdLoadCallback<?> callback) {
        MAIN.post(() -> {
            if (isValidUnit(unitId)) {
                loaded.run();
            } else {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id " + unitId));
            }
        });
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
