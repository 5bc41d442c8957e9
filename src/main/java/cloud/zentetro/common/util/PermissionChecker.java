package cloud.zentetro.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the notification permission (Android 13+) that the VPN's notification needs; while the
 * system asks, onRequest runs.
 */
public class PermissionChecker {

    public static void check(Activity activity, Runnable onRequest) {
        // Below API 33 this permission does not exist, so nothing is asked.
        if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(activity,
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The answer comes back with request code 1 to the activity's onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        // Runs right after the request is sent, not after the user answers.
        onRequest.run();
    }
}
