/*
 * Builds a fresh, label-sorted list of installed apps, made of non-system apps and updated system
 * apps that have a label, icon and package name. loadInstalledApps walks the PackageManager list,
 * converts each kept entry with toAppInfo and sorts the result with sortApps. Unlike
 * LocalAppManager.loadAllApps, it applies no packageModes filter and holds no state between calls.
 */
package cloud.zentetro.common.localappinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cloud.zentetro.base.util.ServerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InstalledAppsLoader {

    public static List<AppInfo> loadInstalledApps(Context context) {

        List<AppInfo> apps = new ArrayList<AppInfo>();
        PackageManager manager = context.getApplicationContext().getPackageManager();
        // GET_UNINSTALLED_PACKAGES also returns packages that were removed but kept their data.
        List<ApplicationInfo> listAppcations = manager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < listAppcations.size(); i++) {
            ApplicationInfo info = listAppcations.get(i);
            if (info == null) {
                continue;
            }

            AppInfo item = null;
            // FLAG_SYSTEM is a single bit, so this test selects non-system apps; system apps pass
            // only when FLAG_UPDATED_SYSTEM_APP is also set.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                item = toAppInfo(info, manager);
            } else if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                //系统更新应用
                item = toAppInfo(info, manager);
            }

            if (null != item) {
                if (item.packageName != null && item.packageName.equals(
                        ServerInfo.getInstance().getRegion())) {
                    continue;
                }
                if (TextUtils.isEmpty(item.packageName)) {
                    continue;
                }
                item.visible = true;
                apps.add(item);
            }

        }
        sortApps(apps);
        return apps;
    }


    /**
     * Returns null when the label or package name is empty, when the icon is null, or when loading
     * the icon runs out of memory.
     */
    private static AppInfo toAppInfo(ApplicationInfo info, PackageManager manager) {
        try {
            AppInfo item = new AppInfo();
            item.appName = info.loadLabel(manager).toString();
            item.icon = info.loadIcon(manager);
            item.packageName = info.packageName;

            if (TextUtils.isEmpty(item.appName) || item.icon == null || TextUtils
                    .isEmpty(item.packageName)) {
                return null;
            }
            return item;
        } catch (OutOfMemoryError e1) {
        }
        return null;
    }

    /**
     * Orders by AppInfo.compareTo, which compares labels case-insensitively.
     */
    private static void sortApps(List apps) {
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                return lhs.compareTo(rhs);
            }
        });
    }
}
