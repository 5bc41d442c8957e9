package com.nornera.android.core.log;

/**
 * Log tags of the core library.
 */
public final class Logger {
  private Logger() {
  }

  /**
   * "NorneRa." plus the simple class name, cut to the 23 characters that Android allows a tag.
   */
  public static String makeTag(Class<?> type) {
    String tag = "NorneRa." + type.getSimpleName();
    // For example, "NorneRa." plus a 20-character name gives 28 characters, cut to 23.
    return tag.length() > 23 ? tag.substring(0, 23) : tag;
  }
}
