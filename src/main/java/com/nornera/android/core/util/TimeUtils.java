package com.nornera.android.core.util;

import android.os.SystemClock;

public final class TimeUtils {
  private TimeUtils() {
  }

  /**
   * Converts a SystemClock.elapsedRealtime() instant to wall-clock milliseconds.
   */
  public static long toCurrentTimeMillis(long elapsedRealtime) {
    // For example, with the wall clock at 1,000,000 and elapsedRealtime at 500, the instant 200
    // maps to 999,700.
    return System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtime;
  }

  /**
   * True once at least the given milliseconds have passed since the elapsedRealtime() instant.
   */
  public static boolean hasElapsed(long sinceElapsedRealtime, long millis) {
    // Both values are on the elapsedRealtime clock, so wall-clock changes do not affect the
    // result.
    return SystemClock.elapsedRealtime() - sinceElapsedRealtime >= millis;
  }
}
