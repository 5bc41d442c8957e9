/*
 * Writes errors the library catches to the Android error log; handleException is handleError with
 * fatal set to false.
 */
package com.nornera.android.core.log;

import android.util.Log;

import com.nornera.android.core.CoreSettings.RuntimeSettings;

/**
 * Logs the errors that the library catches.
 */
public final class InLocoLogger {
  private InLocoLogger() {
  }

  public static void handleException(String tag, Throwable throwable, RuntimeSettings settings) {
    handleError(tag, throwable, settings, false);
  }

  public static void handleError(String tag, Throwable throwable, RuntimeSettings settings, boolean fatal) {
    // The logged message is the settings value, with "Fatal: " in front when fatal is true.
    Log.e(tag, (fatal ? "Fatal: " : "") + settings, throwable);
  }
}
