/*
 * Process-wide singleton that implements PrefsApi by forwarding every call to a SharedPrefsStore,
 * created with the UI process name and the application context. Each method first checks the
 * delegate. When the delegate is null, getters return the default the caller passed and writes do
 * nothing, so callers never touch the delegate themselves. AppSettings obtains this instance once
 * and routes all of its reads and writes through it.
 */
package app.settings;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Set;

import app.constants.ProcessNames;
import prefs.PrefsApi;
import prefs.SharedPrefsStore;

public class SettingsStore implements PrefsApi {
    /**
     * Set by the first getInstance call with a non-null context and never replaced.
     */
    private static SettingsStore instance;

    /**
     * Assigned in the constructor; the null checks below fall back to defaults when it is absent.
     */
    private SharedPrefsStore delegate = null;

    private SettingsStore(Context context) {
        delegate = new SharedPrefsStore(ProcessNames.UI_PROCESS_NAME, context);
    }

    @Nullable
    public static synchronized SettingsStore getInstance(@NonNull Context context) {
        // Despite the @NonNull annotation, a null context is handled and yields null instead of an
        // instance.
        if (context == null) {
            return null;
        }

        if (instance == null) {
            // Keeps the application context rather than the caller's; later calls with other
            // contexts get this same instance.
            instance = new SettingsStore(context.getApplicationContext());
        }

        return instance;
    }

    @Override
    public Set<String> getStringSet(String s, Set<String> set) {
        if (delegate == null) {
            // With no delegate, every getter returns its default argument unchanged, e.g.
            // getInt(key, 7) yields 7.
            return set;
        }
        return delegate.getStringSet(s, set);
    }

    @Override
    public String getString(String s, String s1) {
        if (delegate == null) {
            return s1;
        }
        return delegate.getString(s, s1);
    }

    @Override
    public long getLong(String s, long l) {
        if (delegate == null) {
            return l;
        }
        return delegate.getLong(s, l);
    }

    @Override
    public void putStringSet(String s, Set<String> set) {
        if (delegate == null) {
            return;
        }

        delegate.putStringSet(s, set);
    }

    @Override
    public void putString(String s, String s1) {
        if (delegate == null) {
            return;
        }
        delegate.putString(s, s1);
    }

    @Override
    public void putInt(String s, int i) {
        if (delegate == null) {
            return;
        }
        delegate.putInt(s, i);
    }

    @Override
    public int getInt(String s, int i) {
        if (delegate == null) {
            return i;
        }

        return delegate.getInt(s, i);
    }

    @Override
    public boolean getBoolean(String s, boolean b) {
        if (delegate == null) {
            return b;
        }

        return delegate.getBoolean(s, b);
    }

    @Override
    public void putBoolean(String s, boolean b) {
        if (delegate == null) {
            return;
        }
        delegate.putBoolean(s, b);
    }

    @Override
    public void putFloat(String s, float v) {
        if (delegate == null) {
            return;
        }

        delegate.putFloat(s, v);
    }

    @Override
    public void putLong(String s, long l) {
        if (delegate == null) {
            return;
        }

        delegate.putLong(s, l);
    }

    @Override
    public float getFloat(String s, float v) {
        if (delegate == null) {
            return v;
        }

        return delegate.getFloat(s, v);
    }

    @Override
    public String getStoreName() {
        if (delegate == null) {
            return "";
        }

        return delegate.getStoreName();
    }

    @Override
    public void clearKeys(List<String> list) {
        if (delegate == null) {
            return ;
        }

        // Forwards the key list as given; with no delegate nothing is cleared.
        delegate.clearKeys(list);
    }
}
