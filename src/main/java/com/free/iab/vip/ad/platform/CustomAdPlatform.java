/*
 * Serves ads built from a CustomAdCfg through helper objects rather than an ad network SDK, so
 * each load reports its start and then succeeds or fails at once. A unit that is not a CustomAdCfg
 * is reported as a load failure. The interstitial and rewarded helpers are kept and reused once
 * created, while the native binder and view are rebuilt on each load. Show methods pass the
 * callback to the stored helper, so a show returns true only after a matching load has run.
 */
package com.free.iab.vip.ad.platform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.bean.CustomAdCfg;
import com.free.iab.vip.ad.custom.InterstitialAdHelper;
import com.free.iab.vip.ad.custom.NativeAdBinder;
import com.free.iab.vip.ad.custom.RewardedAdHelper;

public class CustomAdPlatform extends AdPlatform {
    /**
     * Despite its name, this holds the native binder whose view showNative places and binds.
     */
    private NativeAdBinder customInterstitialAd;
    private RewardedAdHelper customRewardedAd;
    /**
     * Set only by the first successful loadInterstitial and never cleared in this class, so every
     * later interstitial load reports success at once.
     */
    private InterstitialAdHelper loader;
    private View view;

    @Override
    public void loadInterstitial(AppCompatActivity activity, AdUnit adCfg) {
        onLoadStart(adCfg);
        // An existing helper counts as loaded even when adCfg differs from the one it was built
        // with; the helper keeps its original configuration.
        if (loader != null) {
            onInterstitialLoaded(adCfg);
            return;
        }
        if (adCfg instanceof CustomAdCfg) {
            CustomAdCfg customAdCfg = (CustomAdCfg) adCfg;

            // Built on the application context, so the helper does not hold on to the activity.
            loader = new InterstitialAdHelper(activity.getApplicationContext(), customAdCfg);
            loader.preloadImage();

            onInterstitialLoaded(adCfg);
        } else {
            // Reported when the unit is not a CustomAdCfg; no helper is created and
            // isInterstitialReady stays false.
            reportLoadFailure(adCfg, "no_custom");
        }
    }

    @Override
    public void loadNative(AppCompatActivity activity, AdUnit adCfg, PlatformAdListener listener) {
        onNativeLoadStart(adCfg);
        if (adCfg instanceof CustomAdCfg) {
            CustomAdCfg customAdCfg = (CustomAdCfg) adCfg;

            // Unlike loadInterstitial, this rebuilds the binder and view on every call, replacing any
            // earlier ones.
            customInterstitialAd = new NativeAdBinder(activity, customAdCfg);
            // The view is created at load time and kept, so isNativeReady becomes true before
            // anything is shown.
            view = customInterstitialAd.createView();

            onNativeLoaded(adCfg);
        } else {
            reportNativeLoadFailure(adCfg, "do_not_load");
        }
    }

    @Override
    public void loadRewarded(AppCompatActivity activity, AdUnit adCfg) {
        // Same reuse rule as loadInterstitial: an existing rewarded helper short-circuits to success.
        onRewardedLoadStart(adCfg);
        if (customRewardedAd != null) {
            onRewardedLoaded(adCfg);
            return;
        }
        if (adCfg instanceof CustomAdCfg) {
            CustomAdCfg customAdCfg = (CustomAdCfg) adCfg;
            customRewardedAd = new RewardedAdHelper(activity, customAdCfg);
            customRewardedAd.preloadImage();

            onRewardedLoaded(adCfg);
        } else {
            reportRewardedLoadFailure(adCfg, "no_custom");
        }
    }

    @Override
    public boolean isInterstitialReady(AdUnit adCfg) {
        // Needs both a loaded helper and the base-class proxy check for this unit.
        return loader != null && isSameProxy(adCfg);
    }

    @Override
    public boolean isNativeReady() {
        // Checks only the view, not the unit.
        return view != null;
    }

    @Override
    public boolean isRewardedReady(AdUnit adCfg) {
        return customRewardedAd != null && isSameProxy(adCfg);
    }

    @Override
    public boolean showInterstitial(AppCompatActivity activity, AdUnit adCfg, AdCallback listener, String placement) {
        // The activity and adCfg arguments are not used here; a helper left from an earlier load
        // is shown.
        if (loader != null) {
            loader.show(listener);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean showNative(ViewGroup container, AdUnit adCfg, AdCallback listener, String placement) {
        // The view is added to the container each time, taken first from a container that still
        // holds it.
        if (customInterstitialAd != null && view != null) {
            // A View can have only one parent, and addView throws IllegalStateException for a view
            // that still has one. For that reason the view is detached from its previous container
            // first, which lets the same view be shown again.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            // The listener is bound after the view is in its container.
            customInterstitialAd.bind(listener);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean showRewarded(AppCompatActivity activity, AdUnit adCfg, AdCallback listener, String placement) {
        if (customRewardedAd != null) {
            customRewardedAd.show(listener);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The lifecycle hooks and the extra show variants below do nothing here. The showNative
     * overload that takes an activity instead of a container always returns false.
     */
    protected void onInit(Context context, AdUnit adCfg) {

    }

    protected void onLoadStarted(AppCompatActivity activity, AdUnit adCfg) {

    }

    protected void onAfterLoad(AppCompatActivity activity, AdUnit adCfg) {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public boolean supportsBanner(AdUnit adCfg) {
        return false;
    }

    @Override
    public boolean supportsNative() {
        return false;
    }

    public View createNativeView(ViewGroup container, AppCompatActivity activity, AdUnit adCfg, AdCallback callback, String placement) {
        return null;
    }

    public boolean showNative(AppCompatActivity activity, AdUnit adCfg, AdCallback callback, String placement) {
        return false;
    }

    public boolean showPopup(AppCompatActivity activity, AdUnit adCfg, AdCallback listener, String placement) {
        return false;
    }

    public boolean showFallback(AppCompatActivity activity, AdUnit adCfg, AdCallback listener, String placement) {
        return false;
    }
}
