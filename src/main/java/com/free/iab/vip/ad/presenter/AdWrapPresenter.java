/*
 * Picks and shows an app-open ad from a weight-ordered list of ad units built from one
 * AdPlacement. The constructor fills presenters from the placement's primary and secondary
 * sources. loadAds asks each enabled unit's platform to load, and showAd walks the same list in
 * order until one unit shows. If ads are off when the object is built, or the placement is null,
 * the list stays empty. The context kept by loadAds is reused by showAd to reload units that fail
 * to show.
 */
package com.free.iab.vip.ad.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.AppLogger;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdTracker;
import com.free.iab.vip.ad.platform.AdPlatform;
import com.free.iab.vip.ad.platform.CustomAdPlatform;
import com.free.iab.vip.vad.AdManager;

import app.ads.config.AdPlacement;

import java.util.ArrayList;
import java.util.Collections;

public class AdWrapPresenter {
    protected ArrayList<PresenterItem> presenters = new ArrayList<>();
    /**
     * Set by the constructor and overwritten by each loadAds call; showAd uses it to reload a unit
     * that failed to show.
     */
    private Context context;
    /**
     * Stays null until setActivity receives an AppCompatActivity; showAd passes it unchanged to
     * the platforms.
     */
    private AppCompatActivity activity = null;
    private AdPlacement adConfig = null;

    private boolean isReady(PresenterItem item) {
        return item.getPlatform().isAppOpenReady(item.getAdUnit());
    }

    /**
     * Loads nothing; it returns the platform's answer to whether this unit's app-open ad is
     * showing now.
     */
    private boolean preloadAd(AppCompatActivity activity, PresenterItem item, AdCallback callback, String pageName) {
        return item.getPlatform().isAppOpenShowing(activity, item.getAdUnit(), callback, pageName);
    }
    /**
     * Sorts ascending by weight difference: weights 5 and 2 give 3, so the weight-2 unit sorts
     * first.
     */
    private static int compareByWeight(PresenterItem o1, PresenterItem o2) {
        return o1.getAdUnit().getWeight() - o2.getAdUnit().getWeight();
    }

    private void loadAd(Context context, PresenterItem item, AdPlatform.PlatformAdListener callback) {
        item.getPlatform().loadAppOpenAd(context, item.getAdUnit(), callback);
        AppLogger.logInfo("ccc load AdName = " + getAdName() + ", level = " + this.getClass().getName());
    }

    /**
     * Tells the callback true only on success; on failure showAd moves on to the next unit.
     */
    private boolean tryShowAd(final AppCompatActivity activity, PresenterItem item, AdCallback callback, String pageName) {
        boolean showed = item.getPlatform().showAppOpen(activity, item.getAdUnit(), callback, pageName);
        if (showed) {
            notifyCallback(callback, true);
        }
        return showed;
    }
    private final void notifyCallback(AdCallback callback, boolean isShowed) {
        if (callback != null) callback.onShowResult(isShowed);
    }

    /**
     * Collections.sort is stable, so units of equal weight keep their order: primary-source
     * interstitial wraps before secondary-source rewarded wraps.
     */
    public AdWrapPresenter(@NonNull Context context, AdPlacement wrapAdConfig) {
        this.context = context;
        adConfig = wrapAdConfig;
        if (isEnabled() && adConfig != null) {
            ArrayList<PresenterItem> result = new ArrayList<>();
            AdPresenter.addInterstitialWraps(result, adConfig.getAdmobPrimary());
            AdPresenter.addRewardedWraps(result, adConfig.getAdmobSecondary());

            Collections.sort(result, (PresenterItem o1, PresenterItem o2) -> compareByWeight(o1, o2));
            presenters = result;
        }

    }

    public AdPlacement getAdConfig() {
        return adConfig;
    }

    @Nullable
    public String getAdName() {
        return getAdConfig().getName();
    }

    public AppCompatActivity getActivity() {
        return activity;
    }
    /**
     * True as soon as any unit, enabled or not, reports an app-open ad ready.
     */
    public boolean isAdReady() {
        if (isEnabled() && getAdConfig() != null) {
            for (PresenterItem item : presenters) {
                if (isReady(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isEnabled() {
        AdManager.getInstance();
        return AdManager.isAdEnabled();
    }

    public void loadAds(Context context, AdPlatform.PlatformAdListener callback) {
        // Returns early, keeping the old context, when ads are off or there is no placement.
        if (!isEnabled() || getAdConfig() == null) return;
        this.context = context;
        for (PresenterItem item : presenters) {
            // Custom platform items are loaded without the listener
            AdPlatform.PlatformAdListener platformAdListener = (item.getPlatform() instanceof CustomAdPlatform) ? null : callback;
            if (item.getAdUnit().isEnable()) loadAd(context, item, platformAdListener);
        }
    }

    /**
     * Any other Activity, or null, clears the stored activity instead of keeping an older one.
     */
    public void setActivity(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) activity;
        } else {
            this.activity = null;
        }
    }


    public boolean showAd(AdCallback callback, String pageName) {
        // Returns before the tracker records a load start, so this case is not reported.
        if (!isEnabled()) {
            notifyCallback(callback, false);
            return false;
        }
        AdTracker.recordLoadStart(pageName);
        if (getAdConfig() == null) {
            notifyCallback(callback, false);
            AdTracker.reportShowFailed(pageName,"0", "ad_cfg_disable");
            return false;
        }

        if (presenters.isEmpty()) {
            notifyCallback(callback, false);
            AdTracker.reportShowFailed(pageName,"0", "ad_cfg_wrap_null");
            return false;
        }

        // True when any unit's app-open ad is already showing.
        boolean appOpenShowing = false;
        // Every unit is asked, including disabled ones, and none is given the callback.
        for (PresenterItem item : presenters) {
            appOpenShowing |= preloadAd(getActivity(), item, null, pageName);
        }
        // Example: units A (disabled), B and C with nothing showing: A is skipped, B fails and is
        // reloaded, C shows and true is returned.
        for (PresenterItem item : presenters) {
            if (item.getAdUnit().isEnable()) {
                // When an app-open ad is already showing, the first enabled unit counts as shown
                // without calling tryShowAd.
                boolean showed = appOpenShowing || tryShowAd(getActivity(), item, callback, pageName);
                // When true comes from appOpenShowing, the callback is not notified.
                if (showed) {
                    return true;
                }
                loadAd(context, item, null);
            }
        }
        // Reached when no unit is enabled or every enabled unit failed to show.
        notifyCallback(callback, false);
        return false;
    }
}
