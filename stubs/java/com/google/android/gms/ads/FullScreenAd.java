// Stand-in for Google Mobile Ads (AdMob): what the full-screen ads share; show plays the ad to its end, then closes it.
package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** An ad object shows once; showing it again fails, as with the SDK. */
    protected void play(Activity activity, OnUserEarnedRewardListener reward) {
        FullScreenContentCallback cb = callback;
        // Without a callback nothing is shown or marked shown, unlike the SDK, which shows anyway.
        if (cb == null) {
            return;
        }
        if (shown || activity == null) {
            MobileAds.post(() -> cb.onAdFailedToShowFullScreenContent(new AdError(0, shown ? "The ad has already been shown." : "No activity")));
            return;
        }
        shown = true;
        MobileAds.post(() -> {
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
            if (reward != null) {
                reward.onUserEarnedReward(new RewardItem("coins", 1));
            }
            FullScreenContentCallback last = callback;
            if (last != null) {
                last.onAdDismissedFullScreenContent();
            }
        });
    }
}
