/*
 * Receives the app list produced by LocalAppManager's query methods.
 */
package cloud.zentetro.common.localappinfo;

import java.util.List;

public interface AppListCallback {
    void onResult(List<AppInfo> list);
}
