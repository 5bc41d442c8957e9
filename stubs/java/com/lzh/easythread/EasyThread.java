// Stand-in for EasyThread (a JitPack library not served here): a named fixed thread pool over
// java.util.concurrent, with results delivered on the main thread.
package com.lzh.easythread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tasks run on daemon threads named name-1, name-2 and so on, with the priority clamped into
 * Thread's range. A Callback that is set gets onStart, then onCompleted or onError; without one, a
 * throwable is rethrown on the pool thread. async posts the result or the throwable to the main
 * looper.
 */
public final class EasyThread {
    private final ExecutorService pool;
    private final String name;
    private final Callback callback;

    private EasyThread(Builder builder) {
        name = builder.name;
        callback = builder.callback;
        AtomicInteger count = new AtomicInteger();
        pool = Executors.newFixedThreadPool(builder.size, r -> {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, builder.priority)));
            thread.setDaemon(true);
            return thread;
        });
    }

    public void execute(Runnable runnable) {
        pool.execute(() -> {
            String thread = Thread.currentThread().getName();
            if (callback != null) {
                callback.onStart(thread);
            }
            try {
                runnable.run();
                if (callback != null) {
                    callback.onCompleted(thread);
                }
            } catch (Throwable t) {
                if (callback == null) {
                    throw t;
                }
                callback.onError(thread, t);
            }
        });
    }

    public <T> void async(Callable<T> callable, AsyncCallback<T> asyncCallback) {
        Handler main = new Handler(Looper.getMainLooper());
        execute(() -> {
            try {
                T result = callable.call();
                main.post(() -> asyncCallback.onSuccess(result));
            } catch (Throwable t) {
                main.post(() -> asyncCallback.onFailed(t));
            }
        });
    }

    public static final class Builder {
        private final int size;
        private String name = "EasyThread";
        private int priority = Thread.NORM_PRIORITY;
        private Callback callback;

        private Builder(int size) {
            this.size = size;
        }

        public static Builder createFixed(int size) {
            return new Builder(size);
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public EasyThread build() {
            return new EasyThread(this);
        }
    }
}
