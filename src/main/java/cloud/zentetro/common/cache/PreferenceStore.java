/*
 * Static front for an MmkvStore. init must run before any get or put. A missing key reads as an
 * empty string or false.
 */
package cloud.zentetro.common.cache;

import android.content.Context;

import app.storage.mmkv.MmkvStore;

/**
 * App-wide string and flag store, shared with the VPN service process (multi-process storage).
 */
public class PreferenceStore {
    /**
     * Set only by init. Every accessor dereferences it, so a call before init throws
     * NullPointerException.
     */
    private static MmkvStore store;

    public static void init(Context context) {
        store = MmkvStore.getInstance(context);
    }

    public static String getString(String key) {
        return store.getString(false, key, "");
    }

    public static void putString(String key, String value) {
        store.putString(false, key, value);
    }

    public static boolean getBoolean(String key) {
        return store.getBoolean(false, key, false);
    }

    public static void putBoolean(String key, boolean value) {
        store.putBoolean(false, key, value);
    }
}
