package com.nornera.android.core.util;

import android.os.Looper;

/**
 * Thread and null checks for public entry points.
 */
public final class MainThreadUtils {
  private MainThreadUtils() {
  }

  public static boolean isMainThread() {
    // Compares loopers, so a background thread without a looper counts as not main.
    return Looper.myLooper() == Looper.getMainLooper();
  }

  /**
   * Throws IllegalStateException with the message when called on the main thread.
   */
  public static void checkNotMainThread(String message) {
    if (isMainThread()) {
      throw new IllegalStateException(message);
    }
  }

  /**
   * Throws NullPointerException naming the missing value.
   */
  public static void checkNotNull(Object value, String name) {
    if (value == null) {
      throw new NullPointerException(name + " must not be null");
    }
  }
}
