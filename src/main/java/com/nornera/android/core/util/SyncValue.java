package com.nornera.android.core.util;

/**
 * A value shared between threads; callers wait and notify on the holder itself.
 */
public class SyncValue<T> {
  /**
   * volatile makes each set visible to every other thread's next get.
   */
  private volatile T value;

  public SyncValue(T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }
}
