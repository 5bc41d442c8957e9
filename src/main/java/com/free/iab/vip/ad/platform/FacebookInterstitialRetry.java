/*
 * Runs a delayed interstitial reload after an SDK error. Once the consecutive error count passes
 * 6, it reports the load failure with the SDK error code and resets the count. Otherwise it
 * records the failure and loads again.
 */
package com.free.iab.vip.ad.platform;

import com.facebook.ads.AdError;

class FacebookInterstitialRetry implements Runnable {
    final FacebookInterstitialListener listener;
    final AdError error;

    FacebookInterstitialRetry(FacebookInterstitialListener listener, AdError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        // The seventh consecutive error, reached after waits of 2 to 128 seconds, ends the retry
        // cycle.
        if (listener.platform.interstitialRetryCount > 6) {
            listener.platform.reportLoadFailure(listener.adCfg, String.valueOf(error.getErrorCode()));
            listener.platform.interstitialRetryCount = 0;
            return;
        }
        listener.platform.recordLoadFailure(listener.adCfg);
        listener.platform.loadInterstitial(listener.activity, listener.adCfg);
    }
}
