package com.free.iab.vip.ad;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.ads.lifecycle.ActivityLifecycleTracker;

import com.free.iab.vip.vad.AdManager;

/**
 * Watches the whole process: each time the app comes to the foreground it shows the app-open ad.
 * The tracker's check shows a loaded ad, and a unit that has none loads one for the next time.
 */
public class VadLifeCycleObserver implements LifecycleObserver {
    public VadLifeCycleObserver(Application application) {
    }

    /**
     * Runs each time the process comes to the foreground. The check's return value is ignored, and
     * nothing happens while the manager has no tracker.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        ActivityLifecycleTracker tracker = AdManager.getInstance().getAppOpenAd();
        if (tracker != null) {
            tracker.isAppOpenAdAvailable();
        }
    }
}
