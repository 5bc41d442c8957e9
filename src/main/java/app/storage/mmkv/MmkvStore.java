/*
 * Process-wide singleton over MMKV key-value storage. Building it initializes MMKV under an mmkv
 * folder in the app's private files directory, with native libraries loaded through ReLinker, and
 * then opens two named stores: main in single-process mode and multi in multi-process mode. Each
 * typed getter and setter takes a flag that selectStore uses to route the call to one of these two
 * stores. Further stores can be registered by name through createNewStore and are returned to the
 * caller directly.
 */
package app.storage.mmkv;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MmkvStore {

  private static final String MAIN_STORE_NAME = "main";
  private static final String MULTI_STORE_NAME = "multi";

  /**
   * Created lazily by getInstance; constructing it also runs the one-time MMKV initialization.
   */
  private static MmkvStore instance;
  /**
   * Every store opened through openStore, keyed by name; selectStore reads only the two default
   * entries.
   */
  private Map<String,MMKV> stores = new HashMap<>();

  private MmkvStore(@NonNull Context context) {
    String rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
    // MMKV calls back with each native library name it needs, and ReLinker loads it with the given
    // context.
    MMKV.initialize(rootDir,
            libName -> loadNativeLibrary(context, libName));
    // Both default stores must be opened here, because selectStore expects their map entries to
    // exist.
    openStore(MAIN_STORE_NAME, MMKV.SINGLE_PROCESS_MODE);
    openStore(MULTI_STORE_NAME, MMKV.MULTI_PROCESS_MODE);
  }

  /**
   * Puts the opened store in the map and replaces any earlier entry of the same name;
   * createNewStore checks for such a clash first.
   */
  private MMKV openStore(String storeName, int openModel) {
    MMKV store = MMKV.mmkvWithID(storeName, openModel);
    stores.put(storeName, store);
    return store;
  }

  public static synchronized MmkvStore getInstance(@NonNull Context context) {
    if (instance == null) {
      // Storing the application context means the singleton keeps no Activity-scoped context
      // alive.
      instance = new MmkvStore(context.getApplicationContext());
    }
    return instance;
  }

  @NonNull
  private MMKV selectStore(boolean isSingleProcess) {
    // true picks the single-process main store, false the multi-process multi store.
    if(isSingleProcess) {
      return stores.get(MAIN_STORE_NAME);
    }else{
      return stores.get(MULTI_STORE_NAME);
    }
  }

  private static void loadNativeLibrary(Context context, String libName) {
    ReLinker.loadLibrary(context, libName);
  }

  public boolean hasKey(boolean isSingleProcess, String key) {
    return selectStore(isSingleProcess).containsKey(key);
  }

  @UiThread
  public MMKV createNewStore(String storeName, int openModel) {
    // Reusing an existing name, including main or multi, throws a RuntimeException with no
    // message.
    if(stores.containsKey(storeName)) {
      throw new RuntimeException();
    }
    // Typed accessors never reach this store, since they only choose between main and multi;
    // callers must use the returned MMKV directly.
    return  openStore(storeName, openModel);
  }
  
  /**
   * Each getter returns its default value when the key is absent from the selected store.
   */
  public double getDouble(boolean isSingleProcess, String key, double defaultValue) {
    return selectStore(isSingleProcess).decodeDouble(key, defaultValue);
  }

  public int getInt(boolean isSingleProcess, String key, int defaultValue) {
    return selectStore(isSingleProcess).decodeInt(key, defaultValue);
  }

  public long getLong(boolean isSingleProcess, String key, long defaultValue) {
    return selectStore(isSingleProcess).decodeLong(key, defaultValue);
  }

  public <T extends Parcelable> T getParcelable(boolean isSingleProcess, String key, Class<T> tClass,
      T defaultValue) {
    return selectStore(isSingleProcess).decodeParcelable(key, tClass, defaultValue);
  }

  public String getString(boolean isSingleProcess, String key, String defaultValue) {
    return selectStore(isSingleProcess).decodeString(key, defaultValue);
  }

  public Set<String> getStringSet(boolean isSingleProcess, String key, Set<String> defaultValues) {
      return selectStore(isSingleProcess).decodeStringSet(key, defaultValues);
  }

  public boolean getBoolean(boolean isSingleProcess, String key, boolean defaultValue) {
    return selectStore(isSingleProcess).decodeBool(key, defaultValue);
  }

  /**
   * Each put returns MMKV's encode result, and Java's overloading picks the encode variant from
   * the value's static type.
   */
  public boolean putDouble(boolean isSingleProcess, String key, double value) {
      return selectStore(isSingleProcess).encode(key, value);
  }

  public boolean putInt(boolean isSingleProcess, String key, int value) {
    return selectStore(isSingleProcess).encode(key, value);
  }

  public boolean putLong(boolean isSingleProcess, String key, long value) {
    return selectStore(isSingleProcess).encode(key, value);
  }

  public boolean putParcelable(boolean isSingleProcess, String key, Parcelable value) {
    return selectStore(isSingleProcess).encode(key, value);
  }

  public boolean putString(boolean isSingleProcess, String key, String value) {
    return selectStore(isSingleProcess).encode(key, value);
  }

  public boolean putStringSet(boolean isSingleProcess, String key, Set<String> value) {
    return selectStore(isSingleProcess).encode(key, value);
  }

  public boolean putBoolean(boolean isSingleProcess, String key, boolean value) {
    return selectStore(isSingleProcess).encode(key, value);
  }

  public void remove(boolean isSingleProcess, String key) {
    selectStore(isSingleProcess).removeValueForKey(key);
  }
}
