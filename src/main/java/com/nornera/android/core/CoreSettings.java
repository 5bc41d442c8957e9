package com.nornera.android.core;

/**
 * Switches of the core library. Debug output and the runtime settings are off.
 */
public final class CoreSettings {
  private CoreSettings() {
  }

  /**
   * Always false, so code guarded by this check never runs.
   */
  public static boolean isDebugEnabled() {
    return false;
  }

  /**
   * Settings that work is checked against at runtime; DEFAULT lets permission requests run only
   * on the main thread and keeps errors from being rethrown.
   */
  public enum RuntimeSettings {
    DEFAULT;

    /**
     * Always false for DEFAULT, the only constant.
     */
    public boolean isEnabled() {
      return false;
    }
  }
}
