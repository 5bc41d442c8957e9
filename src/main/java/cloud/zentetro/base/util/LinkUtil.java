package cloud.zentetro.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LinkUtil {
    /**
     * Opens the link in the app that views it, in a task of its own; does nothing when none does.
     */
    public static boolean openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Required when the context is not an activity, because starting from such a context
        // without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Logged and reported as false so that callers can fall back.
            AppLogger.logError("no app for " + url, e);
            return false;
        }
    }
}
