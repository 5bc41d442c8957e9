package com.nornera.android.core;

import android.content.Context;

/**
 * Holds the application context for library parts that are reached without one.
 */
public final class AppContexts {
  private static volatile Context context;

  private AppContexts() {
  }

  /**
   * Keeps the application context of the given one; a later call replaces it.
   */
  public static void init(Context context) {
    Context application = context.getApplicationContext();
    // Falls back to the given context when it has no application context.
    AppContexts.context = application != null ? application : context;
  }

  public static Context get() {
    // Null until init has been called.
    return context;
  }
}
