/*
 * Keeps many named preference groups inside one SharedPreferences file, each stored as a single
 * encoded string under its name. getPreferences returns a cached PreferenceEditor for a name,
 * built from that string, from a standalone preferences file of the same name (copied in, then
 * deleted), or empty. An editor works on an in-memory map until commit re-encodes the whole map
 * through PrefsSerializer and writes it back. Values decoded from the string are all strings, so
 * getters accept either that form or the typed object put in this session.
 */
package com.nornera.android.core.data.local;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.VisibleForTesting;

import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.MainThreadUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PreferencesManager
{
    /**
     * Log identifier.
     */
    private static final String TAG = Logger.makeTag(PreferencesManager.class);

    /**
     * The file holding every group's encoded string; each editor writes to it through its own
     * SharedPreferences.Editor.
     */
    @VisibleForTesting
    SharedPreferences preferences;

    private Context context;
    private static PreferencesManager instance;

    /**
     * One editor per group name, so every caller asking for that name shares the same in-memory
     * values.
     */
    private ConcurrentHashMap<String, PreferenceEditor> cache;

    /**
     * Static so prefsFile can build paths without an instance; the constructor sets it, and
     * prefsFile falls back to a path from the package name while it is null.
     */
    private static volatile String dataDir;

    /**
     * Constructor method.
     */
    private PreferencesManager(Context context)
    {
        cache = new ConcurrentHashMap<String, PreferenceEditor>();

        // The application context is kept so the singleton does not hold whatever context first
        // called getInstance.
        this.context = context.getApplicationContext();
        dataDir = this.context.getApplicationInfo().dataDir;
        this.preferences = context.getSharedPreferences("SDK_SHARED_PREFERENCES", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first callers cannot each create an instance; later calls ignore their
     * context argument.
     */
    synchronized public static PreferencesManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new PreferencesManager(context);
        }

        return instance;
    }

    @VisibleForTesting
    static boolean fileExists(String file, String packageName)
    {
        return prefsFile(file, packageName).exists();
    }

    private static File prefsFile(String file, String packageName)
    {
        // Builds the path where the platform keeps a SharedPreferences file of that name, e.g.
        // "<dataDir>/shared_prefs/cfg.xml" for "cfg".
        String dir = dataDir != null ? dataDir : String.format("/data/data/%s", packageName);
        return new File(String.format("%s/shared_prefs/%s.xml", dir, file));
    }

    private static void deleteFile(String file, String packageName)
    {
        File f = prefsFile(file, packageName);
        if (f.exists())
        {
            f.delete();
        }
    }

    @SuppressLint("CommitPrefEdits")
    @VisibleForTesting
    public static void clearAll(Context context)
    {
        // Does nothing before the first getInstance; afterwards it empties the cache and the
        // shared file, deletes that file, and drops the instance so the next getInstance starts
        // over. Standalone group files are not touched.
        if (instance != null)
        {
            instance.clearCache();
            commitEditor(instance.preferences.edit().clear());
            deleteFile("SDK_SHARED_PREFERENCES", context.getPackageName());
            instance = null;
        }
    }

    @VisibleForTesting
    void clearCache()
    {
        cache = new ConcurrentHashMap<String, PreferenceEditor>();
    }


    @SuppressLint("CommitPrefEdits")
    public PreferenceEditor getPreferences(String id)
    {
        PreferenceEditor preferenceEditor = null;
        // A null id yields null rather than an editor.
        if (id == null)
        {
            return preferenceEditor;
        }

        preferenceEditor = cache.get(id);

        // Sources are tried in order: the encoded string in the shared file, a standalone file
        // named by the id, then a new empty editor.
        if (preferenceEditor == null)
        {
            String stringMaps = preferences.getString(id, null);

            if (stringMaps != null)
            {
                ConcurrentHashMap<String, Object> hashMap = PrefsSerializer.deserializeMap(stringMaps);

                // If decoding fails the editor stays null, nothing is cached and null is returned,
                // so the next call tries again.
                if (hashMap != null)
                {
                    preferenceEditor = new PreferenceEditor(id, preferences.edit(), hashMap);
                    cache.put(id, preferenceEditor);
                }
            }

            else if (PreferencesManager.fileExists(id, context.getPackageName()))
            {
                // Migration: the standalone file's entries are copied into an editor that is
                // cached and then written into the shared file.
                SharedPreferences sharedPreferences = context.getSharedPreferences(id, Context.MODE_PRIVATE);
                preferenceEditor = loadPreferences(sharedPreferences, id);
                cache.put(id, preferenceEditor);

                // The standalone file is cleared and deleted only after commit reports that the
                // copy was written.
                if (preferenceEditor.commit())
                {
                    commitEditor(sharedPreferences.edit().clear());
                    deleteFile(id, context.getPackageName());
                }
            }
            else
            {
                // A new group appears in the shared file only once its editor is committed.
                preferenceEditor = new PreferenceEditor(id, preferences.edit());
                cache.put(id, preferenceEditor);
            }
        }
        else
        {
            // On a cache hit any standalone file still present for this id is deleted.
            deleteFile(id, context.getPackageName());
        }

        return preferenceEditor;
    }

    @SuppressLint("CommitPrefEdits")
    @VisibleForTesting
    PreferenceEditor loadPreferences(SharedPreferences preferences, String id)
    {
        // ConcurrentHashMap rejects null keys and values, which is why null entries are skipped
        // below.
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();

        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet())
        {
            String key = entry.getKey();
            Object value = entry.getValue();

            if (key != null && value != null)
            {
                if (value instanceof Set)
                {
                    // String sets become the same "{...}" string putStringSet writes, so
                    // getStringSetOrDefault can read them; other values keep their boxed type.
                    value = PrefsSerializer.serializeSet((Set<String>) value);
                }
                hashMap.put(key, value);
            }
        }

        // this.preferences is the shared file, not the standalone one passed in, so committing
        // this editor moves the data over.
        PreferenceEditor preferenceEditor = new PreferenceEditor(id, this.preferences.edit(), hashMap);

        return preferenceEditor;
    }

    private static boolean commitEditor(SharedPreferences.Editor editor)
    {
        // On the main thread apply writes in the background and true is returned without knowing
        // the outcome; elsewhere commit writes before returning and reports the real result.
        if (MainThreadUtils.isMainThread())
        {
            editor.apply();
            return true;
        }
        else
        {
            return editor.commit();
        }
    }


    /**
     * One named group: an in-memory map plus an editor on the shared file, where the encoded map
     * is stored under the group name.
     */
    public static class PreferenceEditor
    {
        private String name;
        private SharedPreferences.Editor editor;
        /**
         * Holds typed objects from the put methods or strings decoded from storage; putInt("n", 5)
         * stores an Integer, but after a reload "n" holds the string "5".
         */
        private ConcurrentHashMap<String, Object> values;

        public PreferenceEditor(String name, SharedPreferences.Editor editor)
        {
            this.name = name;
            this.editor = editor;
            values = new ConcurrentHashMap<String, Object>();
        }

        public PreferenceEditor(String name, SharedPreferences.Editor editor, ConcurrentHashMap<String, Object> hashMap)
        {
            this.name = name;
            this.editor = editor;
            values = hashMap;
        }

        Set<String> getStringSet(String key)
        {
            if (key == null)
            {
                return null;
            }

            // A missing key passes null to deserializeSet, which returns null.
            return PrefsSerializer.deserializeSet((String) values.get(key));
        }

        public boolean clear()
        {
            // The memory map is emptied even when there is no editor, in which case nothing is
            // written and false is returned.
            values.clear();
            if (editor != null)
            {
                editor.remove(name);
                return commitEditor(editor);
            }
            return false;
        }

        public boolean commit()
        {
            // The whole map is written, not only changes; puts are lost if the editor is dropped
            // before this. If encoding fails nothing is written and false is returned.
            boolean success = false;

            String stringMaps = PrefsSerializer.serializeMap(values);

            if (stringMaps != null)
            {
                editor.putString(name, stringMaps);
                success = commitEditor(editor);
            }

            return success;
        }

        // getters
        public boolean containsKey(String key)
        {
            return values != null && values.containsKey(key);
        }

        /**
         * The key must be present: unlike getBooleanOrDefault there is no fallback, and a missing
         * key reaches the unboxing cast as null.
         */
        public boolean getBoolean(String key)
        {
            boolean booleanValue = false;
            if (key == null)
            {
                return booleanValue;
            }

            Object booleanObj = values.get(key);

            // Values restored from the serialized form are strings
            if (booleanObj instanceof String)
            {
                // Only "true", ignoring case, reads as true; "yes" or "1" read as false.
                booleanValue = Boolean.parseBoolean((String) booleanObj);
            }
            else
            {
                // A typed value must have been put with putBoolean; any other type fails this
                // cast.
                booleanValue = (Boolean) booleanObj;
            }

            return booleanValue;
        }

        public boolean getBooleanOrDefault(String key, boolean defaultValue)
        {
            if (key == null)
            {
                return defaultValue;
            }

            Object booleanObj = values.get(key);
            if (booleanObj == null)
            {
                return defaultValue;
            }

            boolean booleanValue = false;
            // Values restored from the serialized form are strings
            if (booleanObj instanceof String)
            {
                booleanValue = Boolean.parseBoolean((String) booleanObj);
            }
            else
            {
                booleanValue = (Boolean) booleanObj;
            }
            return booleanValue;
        }

        /**
         * As with getBoolean, the key must be present.
         */
        public double getDouble(String key)
        {
            if (key == null)
            {
                return 0.0;
            }


            Object doubleObj = values.get(key);
            double doubleValue = 0.0;

            // Values restored from the serialized form are strings
            if (doubleObj instanceof String)
            {
                doubleValue = Double.parseDouble((String) values.get(key));
            }
            else
            {
                // A value put with putFloat is a Float and fails this Double cast; after a reload
                // it is a string and parses.
                doubleValue = (Double) doubleObj;
            }

            return doubleValue;
        }

        public double getDoubleOrDefault(String key, double defaultValue)
        {
            if (key == null)
            {
                return defaultValue;
            }

            Object doubleObj = values.get(key);
            if (doubleObj == null)
            {
                return defaultValue;
            }

            double doubleValue = 0.0;
            // Values restored from the serialized form are strings
            if (doubleObj instanceof String)
            {
                // A stored string that is not a number, such as "true", makes parseDouble throw.
                doubleValue = Double.parseDouble((String) doubleObj);
            }
            else
            {
                doubleValue = (Double) doubleObj;
            }

            return doubleValue;
        }

        public float getFloatOrDefault(String key, float defaultValue)
        {
            if (key == null)
            {
                return defaultValue;
            }

            Object floatObj = values.get(key);
            if (floatObj == null)
            {
                return defaultValue;
            }

            float floatValue = 0.0f;
            // Values restored from the serialized form are strings
            if (floatObj instanceof String)
            {
                floatValue = Float.parseFloat((String) floatObj);
            }
            else
            {
                floatValue = (Float) floatObj;
            }

            return floatValue;
        }


        /**
         * As with getBoolean, the key must be present.
         */
        public int getInt(String key)
        {
            if (key == null)
            {
                return 0;
            }

            Object intObj = values.get(key);

            int intValue = 0;
            // Values restored from the serialized form are strings
            if (intObj instanceof String)
            {
                // A long such as 5000000000 written with putLong and reloaded is outside int
                // range, so parseInt throws.
                intValue = Integer.parseInt((String) intObj);
            }
            else
            {
                intValue = (Integer) intObj;
            }

            return intValue;
        }

        public int getIntOrDefault(String key, int defaultValue)
        {
            if (key == null)
            {
                return defaultValue;
            }

            Object intObj = values.get(key);
            if (intObj == null)
            {
                return defaultValue;
            }

            int intValue = 0;
            // Values restored from the serialized form are strings
            if (intObj instanceof String)
            {
                intValue = Integer.parseInt((String) intObj);
            }
            else
            {
                intValue = (Integer) intObj;
            }

            return intValue;
        }

        public String getName()
        {
            return name;
        }

        /**
         * Example: putLong("t", 42), commit and reload give the string "42", which parses back to
         * 42.
         */
        public long getLong(String key)
        {
            if (key == null)
            {
                return 0L;
            }

            Object longObj = values.get(key);

            long longValue = 0;
            // Values restored from the serialized form are strings
            if (longObj instanceof String)
            {
                longValue = Long.parseLong((String) longObj);
            }
            else
            {
                // A value put with putInt is an Integer and fails this Long cast until it has been
                // reloaded as a string.
                longValue = (Long) longObj;
            }

            return longValue;
        }

        public long getLongOrDefault(String key, long defaultValue)
        {
            if (key == null)
            {
                return defaultValue;
            }

            Object longObj = values.get(key);
            if (longObj == null)
            {
                return defaultValue;
            }

            long longValue = 0;
            // Values restored from the serialized form are strings
            if (longObj instanceof String)
            {
                longValue = Long.parseLong((String) longObj);
            }
            else
            {
                longValue = (Long) longObj;
            }

            return longValue;
        }

        public String getString(String key)
        {
            String stringValue = null;
            if (key == null)
            {
                return stringValue;
            }

            // Only strings pass this cast: a reloaded int reads as "5", but an Integer put in this
            // session fails.
            stringValue = (String) values.get(key);
            return stringValue;
        }

        public String getStringOrDefault(String key, String defaultValue)
        {
            if (key == null)
            {
                return defaultValue;
            }

            Object value = values.get(key);
            if (value == null)
            {
                return defaultValue;
            }

            return (String) value;
        }

        public Set<String> getStringSetOrDefault(String key, Set<String> defaultValue)
        {
            Set<String> set = null;
            if (key == null)
            {
                return defaultValue;
            }

            Object value = values.get(key);
            if (value == null)
            {
                return defaultValue;
            }

            // putStringSet stores the encoded string, so a non-string here means another type was
            // put under this key, and the default is returned.
            if (value instanceof String)
            {
                set = getStringSet(key);
            }
            else
            {
                set = defaultValue;
            }

            return set;
        }

        public boolean isEmpty()
        {
            return values.size() == 0;
        }

        /* Setters */
        public PreferenceEditor putDouble(String key, double value)
        {
            // Null keys are ignored since the map rejects them; this editor is returned either way
            // for chaining.
            if (key != null)
            {
                values.put(key, value);
            }

            return this;
        }

        public PreferenceEditor putFloat(String key, float value)
        {
            if (key != null)
            {
                values.put(key, value);
            }

            return this;
        }

        public PreferenceEditor putInt(String key, int value)
        {
            if (key != null)
            {
                values.put(key, value);
            }

            return this;
        }

        public PreferenceEditor putLong(String key, long value)
        {
            if (key != null)
            {
                values.put(key, value);
            }

            return this;
        }

        public PreferenceEditor putString(String key, String value)
        {
            // A null value is ignored here, so removing a key needs remove.
            if (key != null && value != null)
            {
                values.put(key, value);
            }

            return this;
        }

        public PreferenceEditor putStringSet(String key, Set<String> values)
        {
            if (key != null && values != null)
            {
                // Stored in encoded form, the same form a reload yields, so reads match before and
                // after a reload.
                String stringSet = PrefsSerializer.serializeSet(values);
                this.values.put(key, stringSet);
            }

            return this;
        }

        public PreferenceEditor putBoolean(String key, boolean value)
        {
            if (key != null)
            {
                values.put(key, value);
            }

            return this;
        }

        public PreferenceEditor remove(String key)
        {
            if (key != null)
            {
                // Only the memory map changes; commit is needed before storage loses the key.
                values.remove(key);
            }

            return this;
        }
    }

    /**
     * Text encoding for maps and sets; URL-encoding keys and string values escapes ':', ';', ','
     * and '"', so those characters appear only as separators.
     */
    static class PrefsSerializer
    {
        private static final String TAG = Logger.makeTag(PrefsSerializer.class);

        /**
         * Example: a set of "a b" and null gives {"a+b",null,} in the set's iteration order;
         * URLEncoder turns the space into '+'.
         */
        static String serializeSet(Set<String> values)
        {
            if (values == null)
            {
                return null;
            }

            StringBuilder set = new StringBuilder();
            set.append("{");

            for (String tag : values)
            {
                try
                {
                    if (tag == null)
                    {
                        // StringBuilder writes "null" for a null string, which deserializeSet maps
                        // back to a null element.
                        set.append((String) null);
                        set.append(",");
                    }
                    else
                    {
                        set.append('"');
                        set.append(URLEncoder.encode(tag, "UTF-8"));
                        set.append('"');
                        set.append(",");
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    // Ignore invalid encoding
                }
            }

            set.append("}");

            return set.toString();
        }

        static String serializeMap(ConcurrentHashMap<String, Object> values)
        {
            StringBuilder map = new StringBuilder();

            // Example: k="x y" and n=5 give k:"x+y";n:5; in map iteration order; non-string values
            // are written with toString and lose their type.
            for (Map.Entry<String, Object> entry : values.entrySet())
            {
                Object value = entry.getValue();

				/* encode every key and value */
                try
                {
                    map.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    map.append(":");

                    if (value != null &&
                            value instanceof String)
                    {
                        map.append('"');
                        map.append(URLEncoder.encode(value.toString(), "UTF-8"));
                        map.append('"');
                    }
                    else
                    {
                        map.append(value);
                    }

                    map.append(";");

                }
                catch (UnsupportedEncodingException e)
                {
                    // One failed entry discards the whole result, so commit writes nothing.
                    return null;
                }

            }

            return map.toString();
        }

        static ConcurrentHashMap<String, Object> deserializeMap(String serializedMap)
        {
            // Every value comes back as a string, so a string "5" and an int 5 both read back as
            // "5"; k:"x+y";n:5; gives k="x y" and n="5".
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
            // Entries are separated by ';'
            String[] entries = serializedMap.split(";");

            for (String entry : entries)
            {
                // Each entry is key:value
                String[] pair = entry.split(":");

                try
                {

                    // Pieces without exactly one ':' are skipped; empty input gives one empty
                    // piece and so an empty map.
                    if (pair.length == 2)
                    {
                        // Values shorter than two characters or not starting with a quote are kept
                        // as written; quoted ones lose their first and last characters, so ""
                        // decodes to an empty string.
                        if (pair[1].length() < 2 || pair[1].charAt(0) != '"')
                        {
                            hashMap.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
                        }
                        else
                        {
                            hashMap.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1].substring(1, pair[1].length() - 1), "UTF-8"));
                        }
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    // getPreferences treats this null as a decoding failure and returns no editor.
                    return null;
                }

            }

            return hashMap;
        }

        static Set<String> deserializeSet(String serializedSet)
        {
            if (serializedSet == null)
            {
                return null;
            }

            Set<String> values = new HashSet<String>();

            // Input without the braces yields an empty set, not null.
            if (serializedSet.startsWith("{") && serializedSet.endsWith("}"))
            {
                // "{}" is what serializeSet writes for an empty set.
                if (serializedSet.length() == 2)
                {
                    return values;
                }

                String encodedTags = serializedSet.substring(1, serializedSet.length() - 1);

                // The trailing comma serializeSet writes leaves an empty last piece, which split
                // drops.
                String[] tags = encodedTags.split(",");

                for (String tag : tags)
                {
                    try
                    {
                        // Pieces that are neither "null" nor quoted are skipped.
                        if (tag.equals("null"))
                        {
                            values.add(null);
                        }

                        else if (tag.length() >= 2 && tag.charAt(0) == '"' && tag.charAt(tag.length() - 1) == '"')
                        {
                            values.add(URLDecoder.decode(tag.substring(1, tag.length() - 1), "UTF-8"));
                        }
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        return null;
                    }
                }
            }

            return values;
        }
    }
}
