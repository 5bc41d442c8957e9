/*
 * Holds one process-wide LiveData that starts with the saved region uuid. notifyChanged reads the
 * uuid again and publishes it to observers.
 */
package notifier;

import android.content.Context;

import androidx.lifecycle.LiveData;

import cloud.zentetro.common.core.VpnServerSelector;

/**
 * The uuid of the selected region, published again whenever the selection is saved.
 */
public class RegionChangeNotifier extends LiveData<String> {
    private static RegionChangeNotifier instance;

    private final Context context;

    private RegionChangeNotifier(Context context) {
        super(VpnServerSelector.getRegionUuid(context));
        this.context = context;
    }

    public static synchronized RegionChangeNotifier getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the long-lived singleton never holds an
            // activity.
            instance = new RegionChangeNotifier(context.getApplicationContext());
        }
        return instance;
    }

    public void notifyChanged() {
        // postValue may be called from any thread, and observers receive the value later on the
        // main thread.
        postValue(VpnServerSelector.getRegionUuid(context));
    }
}
