/*
 * Starts the screen by class name in the calling activity's package. startActivity throws
 * ActivityNotFoundException if that class is not declared there.
 */
package proxyapps;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the proxy apps screen (ProxyAppsSettingActivityExtV2).
 */
public class ProxyAppsLauncher {
    private static final String PROXY_APPS_ACTIVITY = "cloud.zentetro.compat.proxyapps.ProxyAppsSettingActivityExtV2";

    public static void launch(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, PROXY_APPS_ACTIVITY));
    }
}
