/*
 * Fills the per-format hooks of AdPresenter for app-open ads, sending each check, load and show to
 * the unit's platform; units are filtered by app-open support, and a show that succeeds is
 * reported to the callback as true.
 */
package com.free.iab.vip.ad.presenter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cloud.zentetro.base.util.AppLogger;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.platform.AdPlatform;

public class AppOpenPresenter extends AdPresenter {
    public AppOpenPresenter(@NonNull AppCompatActivity activity) {
        super(activity);
    }

    @Override
    protected boolean isSupported(PresenterItem item) {
        return item.getPlatform().supportsAppOpen();
    }

    @Override
    protected void loadAd(PresenterItem item, AdPlatform.PlatformAdListener listener) {
        item.getPlatform().loadAppOpenAd(getActivity(), item.getAdUnit(), listener);
        AppLogger.logInfo("ccc load adID = " + getAdId() + ", level = " + this.getClass().getName());
    }

    @Override
    protected boolean isReady(PresenterItem item) {
        return item.getPlatform().isAppOpenReady(item.getAdUnit());
    }

    @Override
    protected boolean showAd(AppCompatActivity activity, PresenterItem item, AdCallback callback, String pageName) {
        // Shows with getActivity(); the activity argument is not used.
        boolean showed = item.getPlatform().showAppOpen(getActivity(), item.getAdUnit(), callback, pageName);
        if (showed) {
            notifyCallback(callback, true);
        }
        return showed;
    }
}
