/*
 * Keeps the app-wide Context and a soft reference to the current Activity in static fields, and
 * shows toasts on the UI thread using that Context. The getters and setters are synchronized on
 * the class. setAppContext has to be called first, because showToast does nothing while the
 * Context is null.
 */
package cloud.zentetro.base.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.lang.ref.SoftReference;

public class AppContextHolder {

    private static Context appContext;
    /**
     * The reference is soft, so the Activity can still be reclaimed, and getCurrentActivity then
     * returns null.
     */
    private static SoftReference<Activity> currentActivity;

    public synchronized static Context getAppContext() {
        return appContext;
    }

    public synchronized static Activity getCurrentActivity() {
        return null == currentActivity ? null : currentActivity.get();
    }

    public synchronized static void setAppContext(Context context) {
        appContext = context;
    }

    public static void showLongToast(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    public static void showToast(final String message, final int duration) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Context is read inside the posted Runnable, so the value used is the one
                // present when the toast runs, not when it was asked for.
                if (getAppContext() == null) {
                    return;
                }
                Toast.makeText(getAppContext(), message, duration).show();
            }
        });
    }

    public synchronized static void setCurrentActivity(Activity activity) {
        currentActivity = new SoftReference<>(activity);
    }


}
