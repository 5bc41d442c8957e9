package adsfactory;

import android.content.Context;

import com.free.iab.vip.vad.AdConfig;

/**
 * The ad config carried in the app's cloud info (app.config2.AdConfig). That payload is encrypted
 * and this build holds no key for it, so it yields no config, and AdManager builds its slots from
 * the unit ids in AppConfig.
 */
public class AdsFactory {
    private static AdsFactory instance;

    private AdsFactory() {
    }

    /**
     * The Context is neither kept nor used; every call returns the same single instance.
     */
    public static synchronized AdsFactory getInstance(Context context) {
        if (instance == null) {
            instance = new AdsFactory();
        }
        return instance;
    }

    /**
     * Always null, so callers must build their slots from the AppConfig unit ids.
     */
    public AdConfig getAdConfig() {
        return null;
    }

    /**
     * Clears what app.config2.AdConfig has stored; getAdConfig stays null either way.
     */
    public void clearCache() {
        app.config2.AdConfig.clearStoredCloudInfo();
    }
}
