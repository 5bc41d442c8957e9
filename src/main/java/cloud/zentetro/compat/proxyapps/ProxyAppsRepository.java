/*
 * A process-wide singleton holding two LiveData streams: the app list to display and the selected
 * package set, both filled by ProxyAppsManager's asynchronous loader. The LiveData fields are
 * created lazily in loadApps. Until it runs, the getters return null, and setAppList and
 * setSelectedPackages have nothing to publish to. Both loader callbacks use setValue, so
 * ProxyAppsManager must deliver them on the main thread.
 */
package cloud.zentetro.compat.proxyapps;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cloud.zentetro.common.localappinfo.AppInfo;
import cloud.zentetro.core.proxyapps.ProxyAppsManager;

import java.util.LinkedHashSet;
import java.util.List;

public class ProxyAppsRepository {
    private Context appContext = null;
    private MutableLiveData<List<AppInfo>> appListLiveData = null;
    private MutableLiveData<LinkedHashSet<String>> selectedLiveData = null;
    private static ProxyAppsRepository instance = null;

    /**
     * The method is synchronized so that two concurrent first calls still create only one
     * instance.
     */
    public synchronized static ProxyAppsRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ProxyAppsRepository(context);
        }

        return instance;
    }

    private ProxyAppsRepository(Context context) {
        // The application context is stored, so the singleton does not hold on to the Activity
        // that first requested it.
        appContext = context.getApplicationContext();
    }

    public LiveData<List<AppInfo>> getAppList() {
        return appListLiveData;
    }

    public LiveData<LinkedHashSet<String>> getSelectedPackages() {
        return selectedLiveData;
    }

    /**
     * Repeated calls reuse the existing LiveData objects, so observers stay attached. Each call
     * still starts a new asynchronous load.
     */
    public void loadApps() {
        if (appListLiveData == null) {
            appListLiveData = new MutableLiveData<>();
        }
        if (selectedLiveData == null) {
            selectedLiveData = new MutableLiveData<>();
        }

        ProxyAppsManager.loadProxyAppsAsync(appContext, new ProxyAppsManager.ProxyAppsListener() {
            @Override
            public void onAppListsLoaded(Pair<List<AppInfo>, List<AppInfo>> appListPair) {
                if (appListPair == null) {
                    return;
                }
                if (appListPair.first != null) {
                    appListPair.first.size();
                }
                // Only the second list is published, and only when it is non-empty. A null or
                // empty result leaves the previous value in place instead of clearing the screen.
                if (appListPair.second != null && appListPair.second.size() > 0) {
                    appListLiveData.setValue(appListPair.second);
                }

            }

            @Override
            public void onProxyAppsLoaded(Pair<LinkedHashSet<String>, List<AppInfo>> selectedAppListPair) {
                if (selectedAppListPair == null) {
                    return;
                }
                // An empty or null selection is never published, so selectedLiveData keeps its
                // last value. The second list also feeds the app list, so whichever callback
                // arrives last decides what is displayed.
                if (selectedAppListPair.first != null && selectedAppListPair.first.size() > 0) {
                    selectedLiveData.setValue(selectedAppListPair.first);
                }
                if (selectedAppListPair.second != null && selectedAppListPair.second.size() > 0) {
                    appListLiveData.setValue(selectedAppListPair.second);
                }
            }
        });
    }

    public void setAppList(List<AppInfo> apps) {
        appListLiveData.setValue(apps);
    }

    public void setSelectedPackages(LinkedHashSet<String> packages) {
        selectedLiveData.setValue(packages);
    }

    public void reset() {

    }
}
