/*
 * Holds one app's label, package, version and icon, with visible and selected flags, and orders
 * instances by label.
 */
package cloud.zentetro.common.localappinfo;

import android.graphics.drawable.Drawable;

import cloud.zentetro.base.util.AppLogger;

public class AppInfo implements Comparable<AppInfo> {

    public String appName;
    public String packageName;
    public String versionName;
    public Drawable icon;
    public int versionCode;

    public boolean visible = true;
    public boolean selected;

    @Override
    public int compareTo(AppInfo another) {
        return this.appName.compareToIgnoreCase(another.appName);
    }

    public void logInfo() {
        String strName = "mAppName" + "==" + appName;
        String strPackage = "mAppPackageName" + "==" + packageName;

        AppLogger
                .logVerbose(String.format("LocalAppInfo===%s", strName + ";;" + strPackage));
    }
}
