package cloud.zentetro.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Starts activities without letting a missing handler crash the caller.
 */
public class ActivityLauncher {

    /**
     * @return true when the activity was started, false when nothing handles the intent
     */
    public static boolean tryStartActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        // Unguarded: a missing handler throws here.
        activity.startActivityForResult(intent, requestCode);
    }
}
