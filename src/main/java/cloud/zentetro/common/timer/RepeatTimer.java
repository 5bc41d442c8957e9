/*
 * Counts up or down once per second and hands each new value to a TimerCallback on the main
 * thread. startTimer creates a java.util.Timer whose task, on the timer's own thread, posts a
 * message to a main-looper Handler, and the handler calls tick to change count and notify the
 * callback. stopTimer cancels both timer objects, clears running and resets count to zero.
 */
package cloud.zentetro.common.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重复定时器
 */
public class RepeatTimer {

    /**
     * The first tick arrives DELAY_MS after startTimer, then one every PERIOD_MS.
     */
    public static final int PERIOD_MS = 1000;
    public static final int DELAY_MS = 1000;

    // 递增模式
    public static final int MODE_COUNT_UP = 1;
    // 递减模式
    public static final int MODE_COUNT_DOWN = 2;

    // 当前模式
    private int mode;

    // 当前的值
    private int count;

    // 定时器
    private Timer timer = new Timer();

    // 定时器任务
    private TimerTask timerTask;

    // 定时器运行标识
    private volatile boolean running;

    // 当前的Handler
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Matches the code the TimerTask sets before posting.
            if (msg.what == 1001) {
                tick();
            }
        }
    };

    private TimerCallback callback;

    public RepeatTimer() {
        this(MODE_COUNT_UP, 0);
    }

    public RepeatTimer(int mode, int count) {
        this.mode = mode;
        this.count = count;
    }

    // 每个tick @MODE_COUNT_UP 递增，@MODE_COUNT_DOWN 递减
    private void tick() {
        // A message still queued after stopTimer lands here, so it changes nothing, though
        // stopTimer runs again and calls callback.stop a second time.
        if (!running) {
            stopTimer();
            return;
        }
        // 递增可以一直运行，递减到小于零就停止
        switch (mode) {
            // Example: started with count 3, the ticks report 2, 1, 0; the fourth tick makes -1
            // and stops, which resets count to 0 and calls stop.
            case MODE_COUNT_DOWN:
                count--;
                if (count >= 0) {
                    if (callback != null) {
                        callback.onTick(count);
                    }
                } else {
                    stopTimer();
                }
                break;
            case MODE_COUNT_UP:
                count++;
                if (callback != null) {
                    callback.onTick(count);
                }
                break;
        }
    }

    public int getCount() {
        return count;
    }

    public void setCallback(TimerCallback callback) {
        this.callback = callback;
    }

    public void startTimer() {
        // count is not touched here, so after stopTimer a restart begins from 0 rather than the
        // constructor value.
        if (running) {
            return;
        }
        running = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // A cancelled Timer cannot schedule again, so each start builds a fresh one.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 1001;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(timerTask, DELAY_MS, PERIOD_MS);
        if (callback != null) {
            callback.start();
        }
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        running = false;
        count = 0;
        if (callback != null) {
            callback.stop();
        }
    }
}
