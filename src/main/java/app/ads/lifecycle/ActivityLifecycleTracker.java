/*
 * Keeps an ad presenter pointed at the activity currently in front. The constructor first builds
 * the presenter from the ad manager's config and then registers for lifecycle callbacks. Start and
 * resume record the activity and pass it to the presenter. Destroy clears it only when the
 * destroyed activity is the one recorded. showAd and isAppOpenAdAvailable forward to the
 * presenter, so they depend on the constructor having run.
 */
package app.ads.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.config.AdPlacement;

import com.free.iab.vip.ad.platform.AdPlatform;
import com.free.iab.vip.ad.presenter.AdWrapPresenter;
import com.free.iab.vip.vad.AdManager;

/**
 * Watches activity lifecycle changes and hands the current activity to the ad presenter.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private final Application application;

    private AdPlacement adConfig = null;

    /**
     * Starts at 1, and nothing in this class changes it, so getVisibilityState returns 1.
     */
    private int visibilityState = 1;
    private AdWrapPresenter adPresenter;
    private Activity currentActivity;

    public ActivityLifecycleTracker(Application application) {
        this.application = application;

        // Runs before registration so the presenter exists when the first callback arrives, since
        // the callbacks use adPresenter without a null check.
        initAds();
        application.registerActivityLifecycleCallbacks(this);
    }

    private void initAds() {
        adConfig = AdManager.getInstance().getAdConfig();
        adPresenter = new AdWrapPresenter(application.getApplicationContext(), adConfig);
    }

    public void showAd(Context activityContext, AdPlatform.PlatformAdListener listener) {
        adPresenter.loadAds(activityContext, listener);
    }

    public AdPlacement getAdConfig() {
        return adConfig;
    }

    public int getVisibilityState() {
        return visibilityState;
    }

    public boolean isAppOpenAdAvailable() {
        // Passes a null activity and the "app_open" key, and returns the presenter's boolean
        // result unchanged.
        return adPresenter.showAd(null, "app_open");
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Recorded on start as well as resume, so the presenter gets the activity once it becomes
        // visible, before it gains focus.
        currentActivity = activity;
        adPresenter.setActivity(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
        adPresenter.setActivity(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the presenter's activity when the current one is destroyed, so a destroyed
        // activity is not kept referenced.
        if (activity == currentActivity) {
            currentActivity = null;
            adPresenter.setActivity(null);
        }
    }
}
