/*
 * Static logging helpers: the verbose, info, warning and error methods check only that tag and
 * message are non-empty and then print nothing. Exception stack traces go to standard error, and
 * only while the shared debugEnabled flag is true.
 */
package debuglog;

import android.text.TextUtils;

/**
 * 日志输出统一管理类
 *
 */
public class Logger {

    /**
     * 是否开启调试
     */
    public static volatile boolean debugEnabled = false;

    /**
     * VERBOSE 级别日志（不输出）
     */
    public static void logVerbose(String tag, String msg) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            // 日志输出已关闭
        }
    }

    /**
     * INFO 级别日志（不输出）
     */
    public static void logInfo(String tag, String msg) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            // 日志输出已关闭
        }
    }

    /**
     * 对异常信息输出控制
     */
    public static void logException(Throwable throwable) {
        // The volatile flag is read on every call, so a change made on another thread applies to
        // the next exception logged.
        if (Logger.debugEnabled) {
            throwable.printStackTrace();
        }
    }

    /**
     * WARNING 级别日志（不输出）
     */
    public static void logWarning(String tag, String msg) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            // 日志输出已关闭
        }
    }

    /**
     * ERROR 级别日志（不输出）
     */
    public static void logError(String tag, String msg) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            // 日志输出已关闭
        }
    }
}
