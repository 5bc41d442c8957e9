package debuglog;

import android.content.Context;
import android.content.Intent;

public class ContextIntents {
    /**
     * A start that fails, for example from the background, is logged and does not throw.
     */
    public static boolean startActivity(Context context, Intent intent) {
        try {
            // From a Context that is not an Activity, the intent needs FLAG_ACTIVITY_NEW_TASK, or
            // this throws and returns false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }
}
