package com.nornera.android.core.util;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One delayed task on ThreadPool's scheduler that can be cancelled before it runs.
 */
public class TaskTimer {
  private ScheduledFuture<?> future;

  public synchronized void schedule(Runnable task, long delay, TimeUnit unit) {
    // Only one task is ever pending; scheduling again drops the previous one.
    cancel();
    future = ThreadPool.scheduleWithUnit(task, delay, unit);
  }

  public synchronized void cancel() {
    if (future != null) {
      // false lets a task that has already started run to its end.
      future.cancel(false);
      future = null;
    }
  }
}
