/*
 * Shares one Handler on the main looper and tells whether the calling thread is the main thread.
 */
package debuglog;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerHolder {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
