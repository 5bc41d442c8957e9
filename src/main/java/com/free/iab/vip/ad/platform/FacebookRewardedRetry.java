/*
 * Runs a delayed rewarded reload after an SDK error. Once the consecutive error count passes 6, it
 * reports the failure with the SDK error code and resets the count. Otherwise it records the
 * failure and loads again.
 */
package com.free.iab.vip.ad.platform;

import com.facebook.ads.AdError;

class FacebookRewardedRetry implements Runnable {
    final FacebookRewardedListener listener;
    final AdError error;

    FacebookRewardedRetry(FacebookRewardedListener listener, AdError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        // As with interstitials, the seventh consecutive error ends the cycle after a 128-second
        // wait.
        if (listener.platform.rewardedRetryCount > 6) {
            listener.platform.reportRewardedLoadFailure(listener.adCfg, String.valueOf(error.getErrorCode()));
            listener.platform.rewardedRetryCount = 0;
            return;
        }
        listener.platform.recordLoadFailure(listener.adCfg);
        listener.platform.loadRewarded(listener.activity, listener.adCfg);
    }
}
