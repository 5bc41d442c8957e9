/*
 * Creates four fixed pools of six threads each at class load: normal, reporter, ads and
 * connection. Static getters hand them out so callers share them. Only the normal and reporter
 * pools get ThreadTaskListener, which logs task start, completion and errors through AppLogger and
 * lowers the running thread to background priority at start.
 */
package cloud.zentetro.base.util;

public final class ThreadPools {

    private final static com.lzh.easythread.EasyThread normalPool = com.lzh.easythread.EasyThread.Builder.createFixed(6)
            .setName("normal")
            .setPriority(1)
            .setCallback(new ThreadTaskListener())
            .build();
    private final static com.lzh.easythread.EasyThread reporterPool = com.lzh.easythread.EasyThread.Builder.createFixed(6)
            .setName("reporter")
            .setPriority(1)
            .setCallback(new ThreadTaskListener())
            .build();
    /**
     * The ads pool has no callback, so its tasks are not logged and onStart never lowers their
     * thread priority. The same holds for the connection pool.
     */
    private final static com.lzh.easythread.EasyThread adsPool = com.lzh.easythread.EasyThread.Builder.createFixed(6)
            .setName("ads")
            .setPriority(10)
            .build();
    private final static com.lzh.easythread.EasyThread connectionPool = com.lzh.easythread.EasyThread.Builder.createFixed(6)
            .setName("connection")
            .setPriority(5)
            .build();

    public static com.lzh.easythread.EasyThread getAdsPool() {
        return adsPool;
    }

    public static com.lzh.easythread.EasyThread getConnectionPool() {
        return connectionPool;
    }

    public static com.lzh.easythread.EasyThread getNormalPool() {
        return normalPool;
    }

    public static com.lzh.easythread.EasyThread getReporterPool() {
        return reporterPool;
    }

    /**
     * EasyThread calls these methods with the name of the task's thread.
     */
    private static class ThreadTaskListener implements com.lzh.easythread.Callback {
        @Override
        public void onCompleted(String name) {
            AppLogger.logWarning(String.format("Task with thread %s completed", name));
        }

        @Override
        public void onError(String name, Throwable e) {
            // Errors are logged at debug level with only the exception message, not its stack.
            AppLogger.logDebug(String.format("Task with thread %s has occurs an error: %s", name, e.getMessage()));
        }

        @Override
        public void onStart(String name) {
            //设置后台线程优先级
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            AppLogger.logWarning(String.format("Task with thread %s start running!", name));
        }
    }
}
