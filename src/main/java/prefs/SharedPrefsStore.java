/*
 * Every getter reads straight from one SharedPreferences file and returns the given default when
 * the key is missing. Every put opens its own editor and applies that single change, so a run of
 * puts makes that many separate commits.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.Set;

/**
 * PrefsApi over one private SharedPreferences file named after the store.
 */
public class SharedPrefsStore implements PrefsApi {
    private final String name;
    private final SharedPreferences prefs;

    public SharedPrefsStore(String name, Context context) {
        this.name = name;
        // Within a process, stores built with the same name share one file and its contents.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // If a key was stored under another type, the typed getter throws ClassCastException
        // instead of returning the default.
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // the put already sees the new value.
        prefs.edit().putStringSet(key, value).apply();
    }

    @Override
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    @Override
    public String getStoreName() {
        return name;
    }

    @Override
    public void clearKeys(List<String> keys) {
        // A single editor gathers every removal into one apply. An empty list still applies an
        // edit that changes nothing.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
