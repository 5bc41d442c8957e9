/*
 * Measures milliseconds since construction on the monotonic clock, which wall-clock changes do not
 * move.
 */
package com.nornera.android.core.util;

import android.os.SystemClock;

/**
 * Measures from its creation.
 */
public class Stopwatch {
  private final long start = SystemClock.elapsedRealtime();

  public long elapsedMillis() {
    return SystemClock.elapsedRealtime() - start;
  }
}
