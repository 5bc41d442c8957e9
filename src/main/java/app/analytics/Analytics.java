/*
 * Sends Firebase Analytics events tagged with the device ID and MCC. One shared instance, built
 * lazily from the app context, sets the Firebase user ID and two user properties once. After that,
 * each logEvent call adds two common parameters to the bundle before passing it to Firebase.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import cloud.zentetro.base.util.AppContextHolder;
import cloud.zentetro.base.util.DeviceInfo;
import cloud.zentetro.base.util.FeatureFlags;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {

    private static Analytics instance = null;
    private Context context = null;

    private FirebaseAnalytics firebase = null;

    public Analytics(Context context) {
        this.context = context;
        init();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics(AppContextHolder.getAppContext());
        }
        return instance;
    }

    private void addCommonParams(Bundle event) {
        if (event == null) {
            return;
        }
        event.putString("c_p_p_did", DeviceInfo.getDeviceId(context));
        event.putString("c_p_p_mcc", DeviceInfo.getMccOrDefault(context));
    }

    private void init() {
        firebase = FirebaseAnalytics.getInstance(context);
        firebase.setUserId(DeviceInfo.getDeviceId(context));
        firebase.setUserProperty("u_p_mcc", DeviceInfo.getMccOrDefault(context));
        // User properties are set only here, so a later change to the flag does not reach Firebase
        // for this instance.
        firebase.setUserProperty("u_p_vip", FeatureFlags.getConnectionEnabled() ? "1" : "0");
    }

    public void logEvent(String name, Bundle event) {
        if (event == null) {
            event = new Bundle();
        }
        // Writes into the caller's bundle and overwrites any keys it already has named c_p_p_did
        // or c_p_p_mcc.
        addCommonParams(event);
        firebase.logEvent(name, event);
    }
}
