/*
 * Stores the list of proxy packages in PreferenceStore as one string joined by pipes, plus a flag
 * saying whether that list has been set up. getProxyAppPackages and setProxyAppPackages convert
 * between that string and an ordered set. The two async loaders do their PackageManager work on a
 * fresh thread pool and hand the results to a listener on the main thread. One loader passes the
 * stored proxy apps and the other installed apps; the other passes the raw stored names with all
 * installed apps.
 */
package cloud.zentetro.core.proxyapps;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.common.cache.PreferenceStore;
import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.common.localappinfo.InstalledAppsLoader;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;

/**
 * Handle the disallow-proxy apps.
 */
public class ProxyAppsManager {

    private static final String TAG = "a";

    private static List<AppInfo> loadAppInfos(Context context) {
        return ProxyAppInfoLoader.loadInstalledApps(context);
    }

    /**
     * split takes a regex, so the pipe is escaped. For example, "a.b|c.d" gives {a.b, c.d}. An
     * empty or missing value gives an empty set. The LinkedHashSet keeps the stored order and
     * drops duplicates.
     */
    public static LinkedHashSet<String> getProxyAppPackages() {
        LinkedHashSet<String> disallowPkgNames = new LinkedHashSet<>();
        String pkgs = PreferenceStore.getString(ProxyAppsKeys.KEY_PROXY_APPS_PKG_NAMES);
        if (!TextUtils.isEmpty(pkgs)) {
            disallowPkgNames.addAll(Arrays.asList(pkgs.split("\\|")));
        }
        AppLogger.logVerbose("get proxy apps details: " + pkgs);
        return disallowPkgNames;
    }

    public static void loadAppListsAsync(final Context context, final ProxyAppsListener listener) {
        new AsyncTask<Void, Void, Pair<List<AppInfo>, List<AppInfo>>>() {
            @Override
            protected Pair<List<AppInfo>, List<AppInfo>> doInBackground(Void... params) {
                // Returns an empty list unless isInitialized is true, because ProxyAppInfoLoader
                // checks that flag.
                List<AppInfo> proxied = getAppInfos(context);
                List<AppInfo> installed = InstalledAppsLoader.loadInstalledApps(context);
                // Removes any installed app whose package also appears in the proxy list, so the
                // two lists never share a package. This compares every pair, about n times m
                // checks.
                Iterator<AppInfo> iterator = installed.iterator();
                while (iterator.hasNext()) {
                    AppInfo result = iterator.next();
                    for (AppInfo proxy : proxied) {
                        if (TextUtils.equals(result.packageName, proxy.packageName)) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                // In the pair, first holds the proxy apps and second the remaining installed apps.
                return new Pair<>(proxied, installed);
            }

            @Override
            protected void onPostExecute(Pair<List<AppInfo>, List<AppInfo>> pair) {
                // onPostExecute runs on the main thread, so the listener can update views
                // directly.
                listener.onAppListsLoaded(pair);
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Load proxy apps asynchronously.
     */
    public static void loadProxyAppsAsync(final Context context, final ProxyAppsListener listener) {
        // Unlike loadAppListsAsync, this returns the stored names unfiltered, even if they are not
        // installed, together with the full installed list.
        new AsyncTask<Void, Void, Pair<LinkedHashSet<String>, List<AppInfo>>>() {
            @Override
            protected Pair<LinkedHashSet<String>, List<AppInfo>> doInBackground(Void... params) {
                LinkedHashSet<String> proxyAppsPackages = getProxyAppPackages();
                List<AppInfo> installedApps = InstalledAppsLoader.loadInstalledApps(context);
                return new Pair<>(proxyAppsPackages, installedApps);
            }

            @Override
            protected void onPostExecute(Pair<LinkedHashSet<String>, List<AppInfo>> pair) {
                listener.onProxyAppsLoaded(pair);
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    public static boolean isInitialized() {
        return PreferenceStore.getBoolean(ProxyAppsKeys.KEY_PROXY_APPS_INITIALIZED);
    }

    /**
     * Return if SDK version at least {@link Build.VERSION_CODES#LOLLIPOP}
     */
    public static boolean isSdkAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * A null or empty set is stored as "", which getProxyAppPackages reads back as an empty set.
     * Values are joined with "|", the separator that the getter splits on.
     */
    public static void setProxyAppPackages(LinkedHashSet<String> appsDetails) {
        String appsDetailsStringValue = "";
        if (appsDetails != null && appsDetails.size() != 0) {
            appsDetailsStringValue = StringUtils.join(appsDetails.toArray(), "|");
        }
        AppLogger.logVerbose("set proxy apps details: " + appsDetailsStringValue);
        PreferenceStore.putString(ProxyAppsKeys.KEY_PROXY_APPS_PKG_NAMES, appsDetailsStringValue);
    }

    public static void setInitialized(boolean initialized) {
        // This flag controls whether ProxyAppInfoLoader reads the stored list at all.
        PreferenceStore.putBoolean(ProxyAppsKeys.KEY_PROXY_APPS_INITIALIZED, initialized);
    }

    /**
     * Sort app info list
     */
    public static void sortAppInfos(List appInfos) {
        // The list is raw, so any element that is not an AppInfo fails with a ClassCastException
        // during the sort.
        Collections.sort(appInfos, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                return lhs.compareTo(rhs);
            }
        });
    }

    static List getAppInfos(Context context) {
        return loadAppInfos(context);
    }

    /**
     * Each async loader calls exactly one of these methods, on the main thread: loadAppListsAsync
     * calls the first and loadProxyAppsAsync the second.
     */
    public interface ProxyAppsListener {

        void onAppListsLoaded(Pair<List<AppInfo>, List<AppInfo>> appLists);

        void onProxyAppsLoaded(Pair<LinkedHashSet<String>, List<AppInfo>> proxyApps);
    }
}
