package com.free.iab.vip.iab;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import cloud.zentetro.base.util.ThreadUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs delayed tasks on the main thread. Ids are kept in a static set with no locking, so every
 * read and write of it must happen on the main thread.
 */
public class DelayedTaskRunner {

    private static Set<Integer> pendingIds = new HashSet<>();
    private static int lastId = 0;

    @AnyThread
    public static void cancel(final int id) {
        // Removal is posted to the main thread so the set is only touched there. Cancelling an id
        // that already ran or was never posted does nothing.
        ThreadUtil.runOnMainThread(() -> removePending(id));
    }

    private static void removePending(int id) {
        if (!pendingIds.contains(id)) {
            return;
        }
        pendingIds.remove(id);
    }

    private static void runIfPending(int id, Runnable task) {
        if (!pendingIds.contains(id)) {
            return;
        }
        // The id is removed before the task runs, so a task runs at most once and a later cancel
        // is harmless.
        pendingIds.remove(id);
        if (task == null) {
            return;
        }
        task.run();
    }

    /**
     * Schedules the task; the returned id can be passed to {@link #cancel(int)}.
     * @param task task to run, may be null
     * @param delayInMillis delay before running
     * @return task id
     */
    @MainThread
    public static int post(@Nullable Runnable task, long delayInMillis) {
        lastId += 1;
        final int id = lastId;

        pendingIds.add(id);

        ThreadUtil.runOnMainThreadDelayed(() -> runIfPending(id, task), delayInMillis);
        return lastId;
    }

}
