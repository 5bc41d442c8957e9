/*
 * Both clocks are stored as instants on the elapsedRealtime clock, which keeps counting through
 * deep sleep and ignores wall-clock changes. Each setter turns a duration into such an instant.
 * The countdown reschedules itself only while it has active observers, and setting a new remaining
 * time publishes a value at once.
 */
package com.mideza.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;

/**
 * The home screen's clocks: the free time left, counted down once a second while observed, and
 * the time since connecting (VIP users see that instead).
 */
public class TimeHelper {
    private static final TimeHelper instance = new TimeHelper();

    private final RemainingLiveData remaining = new RemainingLiveData();
    /**
     * Until setElapsedMillis is called, elapsed time is counted from the moment this class was
     * first used.
     */
    private long connectedAt = SystemClock.elapsedRealtime();

    public static TimeHelper getInstance() {
        return instance;
    }

    public LiveData<Long> getRemainingLiveData() {
        return remaining;
    }

    public void setRemainingMillis(long millis) {
        // For example, millis 90000 at elapsedRealtime 1000000 gives a deadline of 1090000, and
        // the tick that follows publishes 90000. tick uses setValue, so this method must be called
        // on the main thread.
        remaining.deadline = SystemClock.elapsedRealtime() + millis;
        remaining.tick();
    }

    public void setElapsedMillis(long millis) {
        // For example, 60000 moves connectedAt 60 s into the past, so getElapsedMillis returns
        // 60000 now and 61000 a second later.
        connectedAt = SystemClock.elapsedRealtime() - millis;
    }

    public long getElapsedMillis() {
        return SystemClock.elapsedRealtime() - connectedAt;
    }

    private static class RemainingLiveData extends LiveData<Long> implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private long deadline;

        void tick() {
            // Removing the pending tick first keeps a single tick chain running when a new time is
            // set between ticks.
            handler.removeCallbacks(this);
            // The value is clamped at zero, so a deadline that has passed (or one never set)
            // publishes 0 rather than a negative value.
            setValue(Math.max(0, deadline - SystemClock.elapsedRealtime()));
            // Ticks stop once no observer is active; onActive starts them again with a fresh
            // value.
            if (hasActiveObservers()) {
                handler.postDelayed(this, 1000);
            }
        }

        @Override
        public void run() {
            tick();
        }

        @Override
        protected void onActive() {
            tick();
        }

        @Override
        protected void onInactive() {
            handler.removeCallbacks(this);
        }
    }
}
