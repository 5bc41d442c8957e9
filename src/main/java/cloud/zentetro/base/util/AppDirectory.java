/*
 * Returns the path of the app's private data directory from its ApplicationInfo, or null when no
 * Context is given.
 */
package cloud.zentetro.base.util;

import android.content.Context;

public class AppDirectory {
    public static String getDataDir(Context appContext) {
        if (null == appContext) {
            return null;
        }
        return appContext.getApplicationInfo().dataDir;
    }
}
