/*
 * Gives the settings screen lifecycle-scoped access to the shared ProxyAppsRepository singleton
 * and passes its app-list and selection LiveData through unchanged. Both getters return null until
 * the repository's loadApps has created those objects.
 */
package cloud.zentetro.compat.proxyapps;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import cloud.zentetro.common.localappinfo.AppInfo;

import java.util.LinkedHashSet;
import java.util.List;

public class ProxyAppsViewModel extends AndroidViewModel {
    private ProxyAppsRepository repository = null;

    public ProxyAppsViewModel(@NonNull Application application) {
        super(application);
        repository = ProxyAppsRepository.getInstance(getApplication().getApplicationContext());
    }

    public LiveData<List<AppInfo>> getAppList() {
        return repository.getAppList();
    }

    public LiveData<LinkedHashSet<String>> getSelectedPackages() {
        return repository.getSelectedPackages();
    }
}
