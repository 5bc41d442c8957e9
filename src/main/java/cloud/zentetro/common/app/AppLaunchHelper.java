package cloud.zentetro.common.app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * What runs once the home screen exists: the install referrer (and with it the install report)
 * and the startup check.
 */
public class AppLaunchHelper {
    public static void onHomeCreated(AppCompatActivity activity) {
        // Sends the referrer request first, then starts the startup check, both with the home
        // activity.
        InstallReferrer.startReferrerRequest(activity);
        new StartupChecker(activity).start();
    }
}
