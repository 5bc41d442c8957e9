/*
 * Runs a task at a fixed interval and stores when it last ran, so a new instance times its first
 * run from that record. Each run first records the current time, then notifies the listener.
 */
package com.nornera.android.core.config;

import android.content.Context;
import android.os.SystemClock;

import com.nornera.android.core.data.local.PreferencesManager;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.ThreadPool;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;

public class CyclicReloader implements Scheduler {
  private static final String TAG = Logger.makeTag(CyclicReloader.class);
  private final Runnable task;
  private final Context context;
  private final String key;
  private final ReloadListener listener;
  private ScheduledFuture<?> future;
  private long lastUpdateTime;
  private long interval;

  public CyclicReloader(Context context, long interval, String key, ReloadListener listener) {
    this.context = context;
    this.key = key;
    this.listener = listener;
    lastUpdateTime = getStorage().getLongOrDefault(getTimestampKey(), 0L);
    this.interval = interval;

    this.task = new Runnable() {
      @Override
      public void run() {
        try {
          // elapsedRealtime counts from boot, so a time stored before a reboot can exceed the
          // current clock; start treats that as a full interval elapsed.
          lastUpdateTime = SystemClock.elapsedRealtime();
          getStorage().putLong(getTimestampKey(), lastUpdateTime).commit();

          if (listener != null) {
            listener.onSuccess();
          }
        } catch (Throwable e) {
          listener.onError(e);
        }
      }
    };
  }

  private String getTimestampKey() {
    // For example, key "cfg" gives "cfgLAST_UPDATE_TIMESTAMP" inside one group shared by all
    // reloaders.
    return key + "LAST_UPDATE_TIMESTAMP";
  }

  private PreferencesManager.PreferenceEditor getStorage() {
    return PreferencesManager.getInstance(context).getPreferences("com.nornera.android.core.config.CyclicReloader");
  }

  @Override
  public void cancel() {
    if (future != null) {
      future.cancel(true);
    }
  }

  @Override
  public void setInterval(long interval) {
    if (this.interval != interval) {
      this.interval = interval;

      // cancel(false) lets a run in progress finish, unlike cancel, which interrupts it.
      if (future != null) {
        future.cancel(false);
      }

      start();
    }
  }

  @Override
  public void start() {
    long now = SystemClock.elapsedRealtime();
    long lastExecute = now - lastUpdateTime;

    // Example with interval 86,400,000: lastUpdateTime 1,000 and now 3,601,000 give a first delay
    // of 82,800,000; no stored time, or more than an interval elapsed, gives max(1, ...) = 1 ms.
    if (lastExecute < 0 || lastUpdateTime == 0) {
      lastExecute = interval;
    }

    try {
      future = ThreadPool.scheduleRepeating(task, Math.max(1, interval - lastExecute), interval);
    } catch (RejectedExecutionException e) {
      if (listener != null) {
        listener.onError(e);
      }
    }
  }
}
