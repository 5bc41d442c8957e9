package cloud.zentetro.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in the app that handles it (the browser or the store).
 */
public class UrlLauncher {
    public static void openUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A missing handler is swallowed and the link simply does not open.
        ActivityLauncher.tryStartActivity(activity, intent);
    }
}
