/*
 * Keeps process-wide app lists built from the PackageManager, plus a map from package names to
 * match modes. readConfigFile, run on a pool thread by loadConfigAsync, fills packageModes from a
 * serialized file or from resource arrays and then fires the callback registered by setCallback.
 * loadSelectedApps turns each key of packageModes into an AppInfo. loadAllApps scans installed
 * apps, drops those matching a key through filterApp and merges the selected ones back in. Both
 * loaders fill their list once and return early afterwards, so later changes to packageModes do
 * not show up until the lists are emptied.
 */
package cloud.zentetro.common.localappinfo;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cloud.zentetro.base.util.AppContextHolder;
import cloud.zentetro.base.util.AppDirectory;
import cloud.zentetro.base.util.SerializationUtil;
import cloud.zentetro.base.util.ThreadPools;
import cloud.zentetro.common.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class LocalAppManager {
    //需要过滤的包名及其匹配方式
    public static Map<String, Integer> packageModes = new HashMap<>();
    //常用的App列表

    public static List<AppInfo> selectedApps = new CommonArrayList();
    //所有的App
    public static List<AppInfo> allApps = new CommonArrayList();

    /**
     * Set by setCallback and cleared by clearCallback; readConfigFile invokes it on the pool
     * thread once the modes are loaded.
     */
    private static ConfigLoadedListener callback;

    private static final String CONF_SUFFIX = "/local_info.conf";
    /**
     * Built once when the class loads, from the data directory of the application context held at
     * that moment; readConfigFile deletes this older file.
     */
    private static final String confPath = AppDirectory.getDataDir(AppContextHolder.getAppContext()) + CONF_SUFFIX;

    private static final String CONF_VER1_SUFFIX = "/local_info_ver_1.conf";
    /**
     * The current config file, which readConfigFile deserializes into a SelectedAppsPackageName.
     */
    private static final String confVer1Path = AppDirectory.getDataDir(AppContextHolder.getAppContext()) + CONF_VER1_SUFFIX;

    /**
     * Match modes stored as map values: MODE_EXACT drops a package equal to the key, MODE_CONTAINS
     * drops any package whose name contains the key, and any other value matches nothing.
     */
    private static final int MODE_EXACT = 1;
    private static final int MODE_CONTAINS = 2;

    public interface ConfigLoadedListener {
        void onLoaded();
    }

    public static void clearCallback() {
        callback = null;
    }

    /**
     * Synchronized like loadAllApps, which calls it, so the two loaders never run at the same
     * time. Returns at once when selectedApps already has entries; otherwise each key of
     * packageModes is looked up as an exact installed package name, with the mode ignored, and
     * packages that are not installed are skipped.
     */
    public static synchronized void loadSelectedApps() {
        if (selectedApps.size() > 0) {
            return;
        }
        selectedApps.clear();
        for (Entry<String, Integer> entry : packageModes.entrySet()) {
            String pk = entry.getKey();
            int type = entry.getValue();

            AppInfo info = loadAppInfo(pk, type);
            if (null != info) {
                selectedApps.add(info);
            }
        }
    }

    /**
     * Returns null when getApplicationInfo throws NameNotFoundException, since apk is created only
     * after that call succeeds; the version fields come from a second lookup of the same package.
     */
    private static AppInfo loadAppInfo(String pk, int type) {
        AppInfo apk = null;
        try {
            PackageManager pk_manager = AppContextHolder.getAppContext().getPackageManager();
            ApplicationInfo info = pk_manager.getApplicationInfo(pk, 0);
            if (null == info) {
                return null;
            }
            apk = new AppInfo();
            Drawable mAppIcon = info.loadIcon(pk_manager);
            apk.icon = mAppIcon;
            apk.packageName = pk;
            apk.appName = info.loadLabel(pk_manager).toString();

            PackageInfo pi = pk_manager.getPackageInfo(pk, 0);
            apk.versionName = pi.versionName;
            apk.versionCode = pi.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return apk;
    }

    /**
     * Runs loadAllApps on the caller's thread, which may scan every installed package, and calls
     * back only when the resulting list is non-empty; the callback gets the live static list, not
     * a copy.
     */
    public static void queryAllApps(AppListCallback callback) {
        loadAllApps();
        if (null == allApps || allApps.size() <= 0) {
            return;
        }
        if (null == callback) {
            return;
        }
        callback.onResult(allApps);
    }

    /**
     * Unlike queryAllApps, the callback here also receives an empty list.
     */
    public static void querySelectedApps(AppListCallback callback) {
        loadSelectedApps();
        if (null == selectedApps) {
            return;
        }
        if (null == callback) {
            return;
        }
        callback.onResult(selectedApps);
    }

    /**
     * Returns null when the package name is null or matches any entry in packageModes; e.g. with
     * key "abc" in MODE_CONTAINS the package "x.abc.y" is dropped, while in MODE_EXACT only "abc"
     * itself would be.
     */
    private static AppInfo filterApp(AppInfo info) {
        if (info == null) {
            return null;
        }

        Map<String, Integer> map = packageModes;
        Set<Entry<String, Integer>> entrys = map.entrySet();

        for (Entry<String, Integer> entry : entrys) {
            String filter = entry.getKey();
            int type = entry.getValue();
            switch (type) {
                case MODE_EXACT:
                    if (info.packageName == null || info.packageName.equals(filter)) {
                        return null;
                    }
                    break;

                case MODE_CONTAINS:
                    if (info.packageName == null || info.packageName.contains(filter)) {
                        return null;
                    }
                    break;

                default:
                    break;
            }
        }

        return info;
    }

    /**
     * Applies the same validity checks as InstalledAppsLoader.toAppInfo, then filterApp, so
     * packages listed in packageModes are left out of the scan.
     */
    private static AppInfo buildAppInfo(ApplicationInfo info, PackageManager manager) {
        AppInfo item = null;
        try {
            item = new AppInfo();
            item.appName = info.loadLabel(manager).toString();
            item.icon = info.loadIcon(manager);
            item.packageName = info.packageName;
            if (TextUtils.isEmpty(item.appName)
                    || TextUtils.isEmpty(item.packageName)
                    || item.icon == null) {
                item = null;
            }
        } catch (OutOfMemoryError e1) {
            return item;
        }

        if (null != item) {
            try {
                item = filterApp(item);
            } catch (OutOfMemoryError e2) {
            }
        }
        return item;
    }

    /**
     * Returns early when allApps is non-empty. selectedApps is loaded first so that the entries
     * filterApp removes can be added back at the end.
     */
    public static synchronized void loadAllApps() {
        if (allApps.size() > 0) {
            return;
        }

        if (selectedApps.size() == 0) {
            loadSelectedApps();
        }

        allApps.clear();
        PackageManager manager = AppContextHolder.getAppContext().getPackageManager();
        List<ApplicationInfo> listAppcations = manager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < listAppcations.size(); i++) {
            ApplicationInfo info = listAppcations.get(i);

            AppInfo item = null;
            // Non-system apps are always considered; system apps only when updated. E.g. flags
            // with both FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP yield an entry, while FLAG_SYSTEM
            // alone yields none.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    //系统更新应用
                    item = buildAppInfo(info, manager);
                }
            } else {
                item = buildAppInfo(info, manager);
            }
            if (null != item) {
                allApps.add(item);
            }
        }

        // Because allApps is a CommonArrayList, the merged list is re-sorted by app label after
        // this insert.
        if (null != selectedApps && selectedApps.size() != 0) {
            allApps.addAll(0, selectedApps);
        }
    }

    /**
     * readConfigFile does file IO, so it runs on the normal pool; register with setCallback before
     * calling this to be notified when it finishes.
     */
    public static void loadConfigAsync() {
        ThreadPools.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                readConfigFile();
            }
        });
    }

    /**
     * Reads R.array.local_app_info_ids, whose items are ids of nested typed arrays holding a
     * package name at index 0 and a mode at index 1, with MODE_EXACT when the mode is absent;
     * nested arrays with fewer than two items are skipped. Entries go into the current
     * packageModes, so existing keys are overwritten rather than the whole map being replaced.
     */
    private static void loadDefaultModes() {
        int id = R.array.local_app_info_ids;
        TypedArray array = AppContextHolder.getAppContext().getResources().obtainTypedArray(id);
        int len = array.length();
        for (int i = 0; i < len; i++) {
            int rdi = array.getResourceId(i, 0);
            TypedArray array2 = AppContextHolder.getAppContext().getResources().obtainTypedArray(rdi);
            if (array2.length() < 2) {
                continue;
            }
            String pk = array2.getString(0);
            int mode = array2.getInt(1, MODE_EXACT);
            packageModes.put(pk, mode);
        }
    }

    /**
     * Removes the file at confPath if it exists, creating its parent directory first; failures are
     * printed and ignored.
     */
    private static void deleteOldConfig() {
        try {
            // delete old file;
            File file = new File(confPath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces packageModes with the map read from confVer1Path when that file exists and yields a
     * non-null map; a read error, a missing file or a null map falls back to loadDefaultModes. The
     * callback runs afterwards on the same thread.
     */
    private static void readConfigFile() {
        SelectedAppsPackageName cacheInfo = null;
        try {
            File configFile = new File(confVer1Path);
            deleteOldConfig();
            if (!configFile.getParentFile().exists()) {
                configFile.getParentFile().mkdirs();
            }
            if (configFile.exists()) {
                // If the file holds some other type, the failed cast is caught below and the
                // defaults are loaded instead.
                cacheInfo = (SelectedAppsPackageName) SerializationUtil.readFromFile(new File(confVer1Path));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == cacheInfo) {
            loadDefaultModes();
        } else {
            Map<String, Integer> map = cacheInfo.mAppsPack;
            if (null == map) {
                loadDefaultModes();
            } else {
                packageModes = map;
            }
        }

        if (null != callback) {
            callback.onLoaded();
        }
    }

    /**
     * Queries ACTION_MAIN activities limited to the package and starts the first one returned, but
     * only if it is exported. Any exception, such as NameNotFoundException for a package that is
     * not installed, is printed and the call does nothing.
     */
    public static void launchApp(final String packageName) {
        try {
            PackageManager packageManager = AppContextHolder.getAppContext().getPackageManager();
            PackageInfo pi = packageManager.getPackageInfo(packageName, 0);

            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.setPackage(pi.packageName);
            List<ResolveInfo> apps = packageManager.queryIntentActivities(resolveIntent, 0);

            if (apps == null || apps.size() == 0) {
                return;
            }
            Iterator<ResolveInfo> iterator = apps.iterator();

            ResolveInfo ri = null;
            if (iterator.hasNext()) {
                ri = iterator.next();
            }

            if (null == ri) {
                return;
            }
            ActivityInfo activityInfo = ri.activityInfo;
            String className = activityInfo.packageName;
            if (!activityInfo.exported) {
                return;
            }

            String name = activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName(className, name);
            intent.setComponent(cn);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the listener so that, when readConfigFile finishes, querySelectedApps builds
     * selectedApps and delivers it on the pool thread; a later call replaces the earlier listener.
     */
    public static void setCallback(final AppListCallback listener) {
        callback = new ConfigLoadedListener() {
            @Override
            public void onLoaded() {
                querySelectedApps(listener);
            }
        };
    }


    /**
     * Copies references from src into dst in order after clearing dst, so the AppInfo objects are
     * shared rather than cloned; does nothing when src is null.
     */
    public static void copyList(List<AppInfo> src, List<AppInfo> dst) {
        if (src == null) {
            return;
        }
        if (dst == null) {
            dst = new ArrayList<>();
        } else {
            dst.clear();
        }
        for (AppInfo info : src) {
            dst.add(info);
        }
    }
}
