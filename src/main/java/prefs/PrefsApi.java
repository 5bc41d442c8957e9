/*
 * Each getter takes the value to return when the key has none. Matching setters take the value to
 * store, and the interface also names the store and removes keys in bulk.
 */
package prefs;

import java.util.List;
import java.util.Set;

/**
 * Typed key-value preference access.
 */
public interface PrefsApi {
    Set<String> getStringSet(String key, Set<String> defaultValue);

    String getString(String key, String defaultValue);

    long getLong(String key, long defaultValue);

    int getInt(String key, int defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    float getFloat(String key, float defaultValue);

    void putStringSet(String key, Set<String> value);

    void putString(String key, String value);

    void putInt(String key, int value);

    void putBoolean(String key, boolean value);

    void putFloat(String key, float value);

    void putLong(String key, long value);

    String getStoreName();

    /**
     * Removes only the listed keys and leaves every other key in place.
     */
    void clearKeys(List<String> keys);
}
