/*
 * Drives a custom ad screen with a countdown: bind copies the config's title, content, image and
 * button label into LiveData, and startCountdown lowers a counter once a second. An observer added
 * in the constructor stops the timer and sets finished to true when the counter reaches zero.
 * performAction sends a click to CustomAdClickHandler with the bound config, so bind must come
 * first.
 */
package com.free.iab.vip.ad.custom;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import cloud.zentetro.base.util.ThreadUtil;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.bean.CustomAdCfg;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownViewModel extends AndroidViewModel {
    private static final int START_COUNT = 3;
    private CustomAdCfg cfg = null;
    private Timer timer = null;
    private MutableLiveData<String> titleLive = new MutableLiveData<>();
    private MutableLiveData<String> contentLive = new MutableLiveData<>();
    private MutableLiveData<String> imageLive = new MutableLiveData<>();
    private MutableLiveData<String> actionBtnLive = new MutableLiveData<>();
    private MutableLiveData<Boolean> finishedLive = new MutableLiveData<>();
    /**
     * Starting from START_COUNT with ticks at 0 ms and then every 1000 ms, 3 becomes 2 at once, 1
     * a second later and 0 after two seconds, which sets finished.
     */
    private MutableLiveData<Integer> countdownLive =  new MediatorLiveData<>();

    public CountdownViewModel(@NonNull Application application){
        super(application);

        finishedLive.setValue(false);
        countdownLive.setValue(START_COUNT);

        countdownLive.observeForever(this::onCountdownChanged);
    }

    private void cancelTimer() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    private void onCountdownChanged(Integer newValue) {
        if (newValue != null && newValue <= 0) {
            cancelTimer();
            finishedLive.setValue(true);
        }
    }

    private void tick() {
        // Never null here, because the constructor sets a value before any tick.
        int count = countdownLive.getValue();

        // Stops ticks that were queued after reaching zero from pushing the count below zero.
        if (count <= 0) {
            return;
        }

        count--;
        countdownLive.setValue(count);
    }

    public void performAction(AdCallback listener) {
        CustomAdClickHandler.handleAction(getApplication().getApplicationContext(), cfg, listener);
    }

    public LiveData<String> getActionBtnText() {
        return actionBtnLive;
    }

    public LiveData<String> getContent() {
        return contentLive;
    }

    public LiveData<String> getImage() {
        return imageLive;
    }

    public LiveData<Boolean> getFinished() {
        return finishedLive;
    }

    public LiveData<Integer> getCountdown() {
        return countdownLive;
    }

    public LiveData<String> getTitle() {
        return titleLive;
    }

    public void startCountdown() {
        // Cancelling first keeps repeated calls from running two timers; the count is not reset,
        // so a restart continues from the current value.
        cancelTimer();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, while LiveData.setValue must
                // run on the main thread.
                ThreadUtil.runOnMainThread(()->{
                    tick();
                });
            }
        }, 0, 1000);
    }

    public void bind(@NonNull CustomAdCfg cfg) {
        this.cfg = cfg;

        titleLive.setValue(cfg.getTitle());
        contentLive.setValue(cfg.getContent());
        imageLive.setValue(cfg.getImg());
        actionBtnLive.setValue(cfg.getActionBtn());
    }

    @Override
    protected void onCleared() {
        cancelTimer();
    }
}
