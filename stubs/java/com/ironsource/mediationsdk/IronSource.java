// Stand-in for the IronSource mediation SDK, not served: after init with an app key, interstitials load and
// rewarded video is available; shown ads play to their end and close. Events come on the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the SDK, no ad is fetched or shown here. Init with a non-empty app key enables just the
 * units it names, and an empty key enables none. Each load or show answers through the listener
 * held at call time, posted to the main looper, and a show runs its whole event sequence at once.
 * All state is static, so a later init replaces the units.
 */
public class IronSource {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, String> metaData = new HashMap<>();
    private static List<AD_UNIT> units = Arrays.asList();
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoShowing;

    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        units = TextUtils.isEmpty(appKey) ? Arrays.asList() : Arrays.asList(adUnits);
        announceRewardedVideo();
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
        announceRewardedVideo();
    }

    private static void announceRewardedVideo() {
        RewardedVideoListener listener = rewardedVideoListener;
        if (listener != null) {
            MAIN.post(() -> listener.onRewardedVideoAvailabilityChanged(isRewardedVideoAvailable()));
        }
    }

    public static void loadInterstitial() {
        InterstitialListener listener = interstitialListener;
        MAIN.post(() -> {
            interstitialReady = units.contains(AD_UNIT.INTERSTITIAL);
            if (listener == null) {
                return;
            }
            if (interstitialReady) {
                listener.onInterstitialAdReady();
            } else {
                listener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceError.ERROR_CODE_INIT_FAILED, "not initialized"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        InterstitialListener listener = interstitialListener;
        boolean ready = interstitialReady;
        interstitialReady = false;
        MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (!ready) {
                listener.onInterstitialAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "no ads to show"));
                return;
            }
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            listener.onInterstitialAdClosed();
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return units.contains(AD_UNIT.REWARDED_VIDEO) && !rewardedVideoShowing;
    }

    public static void showRewardedVideo() {
        RewardedVideoListener listener = rewardedVideoListener;
        boolean available = isRewardedVideoAvailable();
        rewardedVideoShowing = available;
        MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (!available) {
                listener.onRewardedVideoAdShowFailed(new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "no ads to show"));
                return;
            }
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAdStarted();
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo"));
            rewardedVideoShowing = false;
            listener.onRewardedVideoAdClosed();
        });
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
