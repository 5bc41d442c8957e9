/*
 * Shows native ads from the presenter's unit list in one container at a time and reports load
 * results through LiveData. Loads always use the presenter's own listener, which writes each
 * result into resultLiveData. showNative tries enabled units until a platform fills the container,
 * then tags the container with that unit. destroy reads the tag to release the native ad.
 */
package com.free.iab.vip.ad.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cloud.zentetro.base.util.AppLogger;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.bean.AdUnit;
import com.free.iab.vip.ad.platform.AdPlatform;

public class NativePresenter extends AdPresenter {
    /**
     * Replaced by each initLiveData call, so observers of an earlier instance stop getting
     * results.
     */
    private MutableLiveData<Boolean> resultLiveData = null;
    private AdPlatform.PlatformAdListener listener = null;
    /**
     * The container from the last showNative, emptied again by the next showNative and by destroy.
     */
    private ViewGroup container = null;

    public NativePresenter(@NonNull AppCompatActivity activity) {
        super(activity);
        initLiveData();
    }

    @Override
    protected boolean isSupported(PresenterItem item) {
        return item.getPlatform().supportsNative();
    }

    @Override
    protected boolean isReady(PresenterItem item) {
        // Readiness is asked of the platform as a whole, without the unit.
        boolean ready = item.getPlatform().isNativeReady();
        return ready;
    }

    private void onUnitResult(AdUnit unit, boolean result) {
        // Only the result is kept and the unit is dropped; LiveData.setValue must run on the main
        // thread.
        resultLiveData.setValue(result);
    }

    public LiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    @Override
    protected void loadAd(PresenterItem item, AdPlatform.PlatformAdListener listener) {
        item.getPlatform().loadNativeAd(getActivity(), item.getAdUnit(), listener);
        AppLogger.logInfo("ccc load adID = " + getAdId() + ", level = " + this.getClass().getName());
    }

    @Override
    protected boolean showAd(AppCompatActivity activity, PresenterItem item, AdCallback callback, String pageName) {
        return false;
    }

    public void initLiveData() {
        resultLiveData = new MutableLiveData<>();
        listener = (rsCode, rsValue) -> {
            onUnitResult(rsCode, rsValue);
        };
    }

    private void clearContainer() {
        if (container != null) container.removeAllViews();
    }

    public boolean showNative(ViewGroup container, AdCallback callback, String pageName) {
        // Empties the previous container even when the new one is null.
        clearContainer();
        if (container == null) {
            return false;
        }
        boolean enabled = isEnabled() && getAdConfig() != null;
        boolean canShow = !presenters.isEmpty() && enabled;

        this.container = container;
        container.removeAllViews();
        if (!canShow) {
            this.container.setVisibility(View.GONE);
            return false;
        }
        // A failing unit is not reloaded here, unlike in the banner path, and the callback is not
        // told about failures.
        for (PresenterItem item : presenters) {
            if (!item.getAdUnit().isEnable()) continue;
            if (item.getPlatform().showNative(this.container, item.getAdUnit(), callback, pageName)) {
                this.container.setVisibility(View.VISIBLE);
                this.container.setTag(item);
                return true;
            }
        }
        this.container.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void destroy(ViewGroup container) {
        super.destroy(container);
        if (container == null) return;
        clearContainer();
        // The tag is read from the argument, while clearContainer empties the stored container,
        // which may be a different one.
        Object tag = container.getTag();
        if(tag instanceof PresenterItem) {
            PresenterItem item = (PresenterItem) tag;
            if(item.getPlatform() != null) {
                item.getPlatform().releaseNativeAd();
            }
        }
    }

    @Override
    public void loadAds(AdPlatform.PlatformAdListener callback) {
        // The caller's listener is ignored; results always go to resultLiveData.
        super.loadAds(listener);
    }
}
