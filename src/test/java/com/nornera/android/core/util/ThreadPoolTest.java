package com.nornera.android.core.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;

import java.util.*;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolTest {
  // From the main thread work goes to the pool; there it runs in place, and runOnMainThread
  // brings work back to the main thread.
  @Test
  public void runsWorkOnTheExpectedThreads() throws Exception {
    List<Thread> threads = new CopyOnWriteArrayList<>();
    CountDownLatch done = new CountDownLatch(1);
    // Called from the test thread, which Robolectric runs as the main thread.
    ThreadPool.runInBackground(() -> {
      threads.add(Thread.currentThread());
      ThreadPool.runInBackground(() -> threads.add(Thread.currentThread()));
      ThreadPool.runOnMainThread(() -> threads.add(Thread.currentThread()));
      done.countDown();
    });
    assertTrue(done.await(5, TimeUnit.SECONDS));
    // Work posted to the main thread runs only once its looper is idled.
    shadowOf(Looper.getMainLooper()).idle();
    assertNotSame(Thread.currentThread(), threads.get(0));
    // The nested call ran in place on the same pool thread.
    assertSame(threads.get(0), threads.get(1));
    assertSame(Thread.currentThread(), threads.get(2));
  }
}
