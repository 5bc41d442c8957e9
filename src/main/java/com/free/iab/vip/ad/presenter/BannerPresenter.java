/*
 * Shows banner ads from the presenter's unit list in a caller's container and keeps the view shown
 * last, so it can be re-attached or removed later. Banners bypass the generic show path, whose
 * showAd always returns false. Callers use showBanner instead, which tries enabled units in order
 * and reloads each one that fails. It hides the container when none works. destroy hides the
 * container, removes the kept view and hides every unit's banner.
 */
package com.free.iab.vip.ad.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.AppLogger;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.platform.AdPlatform;

import java.util.ArrayList;

public class BannerPresenter extends AdPresenter {
    @Override
    protected boolean showAd(AppCompatActivity activity, PresenterItem item, AdCallback callback, String pageName) {
        return false;
    }

    private void releaseAd(PresenterItem item) {
        item.getPlatform().hideBanner();
        AppLogger.logVerbose("banner wrap = " + item);
    }

    /**
     * The view from the last successful showBanner; destroy does not clear it, so
     * currentView(container) can attach it again.
     */
    private View currentView;

    public BannerPresenter(@NonNull AppCompatActivity activity) {
        super(activity);
    }

    @Override
    protected boolean isSupported(PresenterItem item) {
        // Every unit counts as able to show banners, whatever its platform.
        return true;
    }

    @Override
    protected void loadAd(PresenterItem item, AdPlatform.PlatformAdListener listener) {
        item.getPlatform().loadBannerAd(getActivity(), item.getAdUnit(), listener);
        AppLogger.logInfo("ccc load adID = " + getAdId() + ", level = " + this.getClass().getName());
    }

    @Override
    protected boolean isReady(PresenterItem item) {
        return item.getPlatform().isBannerReady(item.getAdUnit());
    }

    private View createBannerView(final ViewGroup container, final AppCompatActivity activity, final PresenterItem item, AdCallback callback, String pageName) {
        // A non-null view means the platform produced a banner, and only then is the callback told
        // true.
        View view = item.getPlatform().showBanner(container, activity, item.getAdUnit(), callback, pageName);
        if (view != null) {
            notifyCallback(callback, true);
        }
        return view;
    }

    public boolean showBanner(final ViewGroup container, final AppCompatActivity activity, AdCallback callback, String pageName) {
        // With no container nothing is hidden; the callback just gets false.
        if (container == null) {
            notifyCallback(callback, false);
            return false;
        }

        if (!isEnabled()) {
            container.setVisibility(View.GONE);
            notifyCallback(callback, false);
            return false;
        }

        if (getAdConfig() == null) {
            container.setVisibility(View.GONE);
            notifyCallback(callback, false);
            return false;
        }

        if (presenters.isEmpty()) {
            container.setVisibility(View.GONE);
            notifyCallback(callback, false);
            return false;
        }

        for (PresenterItem item : presenters) {
            if (!item.getAdUnit().isEnable()) continue;
            View view = createBannerView(container, activity, item, callback, pageName);
            if (view != null) {
                // A different view replaces the old one, which is hidden first, so only the newest
                // banner stays visible.
                if (currentView != view) {
                    if (currentView != null) {
                        currentView.setVisibility(View.GONE);
                    }
                    currentView = view;
                }
                container.setVisibility(View.VISIBLE);
                return true;
            }
            // A failed unit is reloaded with no listener, and the next enabled unit is tried.
            loadAd(item, null);
        }
        // The callback gets no false result here; only the container is hidden.
        container.setVisibility(View.GONE);
        return false;
    }

    /**
     * Puts the banner shown last into the container, unless it already sits in one.
     */
    public void currentView(ViewGroup container) {
        if (currentView != null && currentView.getParent() == null) {
            container.addView(currentView);
        }
    }

    @Override
    public void destroy(ViewGroup container) {
        // With a null container nothing is removed or released.
        if (container != null) {
            container.setVisibility(View.GONE);
            if (currentView != null) {
                container.removeView(currentView);
            }
            ArrayList<PresenterItem> items = presenters;
            if (items != null) {
                for (PresenterItem item : items) {
                    releaseAd(item);
                }
            }
        }
    }
}
