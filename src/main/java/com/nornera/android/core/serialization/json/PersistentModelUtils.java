/*
 * Builds the prefixed preference store names that persistent models use and records an SDK version
 * in a shared store. saveSdkVersion writes the version only when isStored, which clears that
 * store, reports success, so the version lands in an emptied store.
 */
package com.nornera.android.core.serialization.json;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nornera.android.core.data.local.PreferencesManager;
import com.nornera.android.core.data.local.PreferencesManager.PreferenceEditor;

public final class PersistentModelUtils
{
  /**
   * Resolves to "com.nornera.persistentModel".
   */
  private static final String STORE_NAME = toStoreKey("persistentModel");

  /**
   * Adds the shared prefix, so a unique name "user" becomes "com.nornera.user".
   */
  static String toStoreKey(String key)
  {
    return prefixKey(key);
  }

  private static boolean isStored(Context context)
  {
    return getStore(context).clear();
  }

  private static PreferenceEditor getStore(Context context)
  {
    return PreferencesManager.getInstance(context).getPreferences(STORE_NAME);
  }

  private static String prefixKey(String key)
  {
    return "com.nornera." + key;
  }

  @SuppressLint("CommitPrefEdits")
  public synchronized static void saveSdkVersion(Context context, int version)
  {
    if (isStored(context))
    {
      getStore(context).putInt("sdk_version", version).commit();
    }
  }
}
