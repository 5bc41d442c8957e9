package com.mideza.helper;

import cloud.zentetro.base.util.FeatureFlags;

public class LaunchHelper {
    /**
     * A VIP user sees no ads.
     */
    public static void onVipActive() {
        // Turns ads off globally, and this class never turns them back on.
        FeatureFlags.setAdsEnabled(false);
    }
}
