/*
 * Creates threads named by a prefix and a running count that starts at 1.
 */
package com.nornera.android.core.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names its threads prefix-1, prefix-2, ...
 */
public class NamedThreadFactory implements ThreadFactory {
  private final String prefix;
  private final AtomicInteger count = new AtomicInteger();

  public NamedThreadFactory(String prefix) {
    this.prefix = prefix;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    // incrementAndGet is atomic, so concurrent calls get distinct numbers: prefix "io" gives io-1,
    // then io-2.
    return new Thread(runnable, prefix + "-" + count.incrementAndGet());
  }
}
