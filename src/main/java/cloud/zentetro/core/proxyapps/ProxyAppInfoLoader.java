/*
 * Turns the stored set of proxy package names into AppInfo records, using PackageManager for the
 * icon, label and version. Names that are blank, not installed, or equal to the app's own package
 * are dropped. The rest are returned unselected and sorted by AppInfo's own ordering.
 */
package cloud.zentetro.core.proxyapps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cloud.zentetro.base.util.ServerInfo;
import cloud.zentetro.common.localappinfo.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

public class ProxyAppInfoLoader {

    /**
     * 根据包名获取{@link AppInfo}
     */
    public static AppInfo getAppInfo(String pkgName, Context context) {
        // Returns null when either PackageManager lookup throws NameNotFoundException. Callers
        // must check for null.
        AppInfo result = null;
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        ApplicationInfo appInfo;
        PackageInfo info;
        try {
            appInfo = packageManager.getApplicationInfo(pkgName, 0);//获取APP信息
            info = packageManager.getPackageInfo(pkgName, 0);//获取包信息
            if (appInfo != null && info != null) {
                result = new AppInfo();
                result.icon = appInfo.loadIcon(packageManager);//APP图标
                result.packageName = pkgName;//APP包名
                result.appName = appInfo.loadLabel(packageManager).toString();//APP名字
                result.versionName = info.versionName;//版本名称
                result.versionCode = info.versionCode;//版本号
                // loadInstalledApps sets this back to false for every entry it returns.
                result.selected = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The list comes only from the stored package set, not from every installed package. An
     * uninitialized store therefore gives an empty list.
     */
    public static List<AppInfo> loadInstalledApps(Context context) {
        List<AppInfo> apps = new ArrayList<>();
        LinkedHashSet<String> disallowPkgNames = getProxyPackageNames();
        if (disallowPkgNames != null) {
            for (String pkgName : disallowPkgNames) {
                if(TextUtils.isEmpty(pkgName)) {
                    continue;
                }
                AppInfo appInfo = getAppInfo(pkgName, context);
                if (appInfo == null) {
                    continue;
                }
                // skip the app's own package.
                if (TextUtils.equals(appInfo.packageName, ServerInfo.getInstance().getRegion())) {
                    continue;
                }
                if(!TextUtils.isEmpty(appInfo.packageName)){
                    appInfo.selected = false;
                    apps.add(appInfo);
                }
            }
        }

        // Sorting replaces the stored insertion order with the order from AppInfo.compareTo.
        sortApps(apps);
        return apps;
    }

    private static LinkedHashSet<String> getProxyPackageNames() {
        LinkedHashSet<String> pkgNames;
        // Before the initialized flag is set, any stored names are ignored and an empty set is
        // returned.
        if (ProxyAppsManager.isInitialized()) {
            pkgNames = ProxyAppsManager.getProxyAppPackages();
        } else {
            pkgNames = new LinkedHashSet<>();
        }
        return pkgNames;
    }

    private static void sortApps(List apps) {
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                return lhs.compareTo(rhs);
            }
        });
    }
}
