/*
 * Persists a model's JSON form in a per-model preferences store and reads it back. save serializes
 * through parseToJSON, optionally encrypting the text or falling back to Base64 when encryption
 * throws, then writes it under an object key with a save timestamp, the model version and two
 * encoding flags. restore compares the stored version with this instance's: on a match it decodes
 * and parses the stored JSON into this object, otherwise it passes the stored string to onUpgrade
 * or onDowngrade and rewrites the model at the current version. The version and flag keys are
 * shared by every object key in one store.
 */
package com.nornera.android.core.serialization.json;

import android.content.Context;

import com.nornera.android.core.data.local.PreferencesManager;
import com.nornera.android.core.data.local.PreferencesManager.PreferenceEditor;
import com.nornera.android.core.exception.InvalidMappingException;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.Base64Codec;
import com.nornera.android.core.util.Cryptography;

import java.security.GeneralSecurityException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PersistentJsonableModel
    extends JsonableModel
{
  private static final String TAG = Logger.makeTag(PersistentJsonableModel.class);

  private static final String OBJECT_KEY = "object";
  /**
   * Appended to the object key, so the default key keeps its timestamp under
   * "objectsave_timestamp".
   */
  private static final String TIMESTAMP_KEY = "save_timestamp";

  private static final String VERSION_KEY = "version";
  private static final String ENCODING_KEY = "encoding_type";
  private static final String CRYPTOGRAPHY_KEY = "crypt";
  /**
   * These values are stored under ENCODING_KEY so that decodeValue knows which transformation to
   * reverse.
   */
  private static final int UNENCRYPT = 0;
  private static final int ENCRYPT = 1;
  private static final int ENCODE = 2;

  private int version;
  private boolean cryptographyEnabled;

  private static String decodeValue(PreferenceEditor store, String value)
      throws GeneralSecurityException
  {
    // A missing encoding type is taken as ENCRYPT; UNENCRYPT or an unknown value returns the
    // string unchanged.
    int encodeType = store.getIntOrDefault(ENCODING_KEY, ENCRYPT);
    switch (encodeType)
    {
      case ENCRYPT:
        value = Cryptography.decrypt(value);
        break;
      case ENCODE:
        value = Base64Codec.decode(value);
        break;
    }
    return value;
  }

  private static String concatKey(String key1, String key2)
  {
    return key1 + key2;
  }

  private static void clearExpired(PreferenceEditor store, String key, long maxDays)
  {
    long lastSave = store.getLongOrDefault(concatKey(key, TIMESTAMP_KEY), 0L);
    long currentTime = System.currentTimeMillis();
    // A zero limit never expires. A missing timestamp reads as 0, so any nonzero limit clears the
    // store. clear wipes the whole store, including version and flags, not only this key.
    if (maxDays != 0 && (currentTime - lastSave) > TimeUnit.DAYS.toMillis(maxDays))
    {
      store.clear();
    }
  }

  private static boolean restoreModel(PreferenceEditor store, JsonableModel model, int version,
                                      long maxLifeTime, String objectKey)
      throws GeneralSecurityException, JSONException, InvalidMappingException
  {
    if (store.containsKey(objectKey) && store.containsKey(VERSION_KEY)
        && store.containsKey(CRYPTOGRAPHY_KEY))
    {
      int storedVersion = store.getIntOrDefault(VERSION_KEY, 0);
      if (version == storedVersion)
      {
        clearExpired(store, objectKey, maxLifeTime);
        String json = store.getStringOrDefault(objectKey, null);

        if (json == null)
        {
          return false;
        }
        else
        {
          // The crypt flag only records whether encryption was requested; the method actually
          // applied is read from ENCODING_KEY inside decodeValue.
          boolean decrypt = store.getBooleanOrDefault(CRYPTOGRAPHY_KEY, false);
          if (decrypt)
          {
            json = decodeValue(store, json);
          }

          model.parseFromJSON(new JSONObject(json));
          return true;
        }
      }
      else
      {
        throw new InvalidMappingException("The saved model and the current model" +
                                          " has different versions.");
      }
    }
    else
    {
      // restore catches this and returns false, for example when a version was stored but the
      // object or crypt key is missing.
      throw new InvalidMappingException("The saved model must contain " + "\"version\", " +
                                        "\"cryptography_enabled\" and the json " + "\"object\"");
    }
  }

  private static boolean writeModel(PreferenceEditor store, JsonableModel model,
                                    int version, boolean encrypt, String objectKey)
      throws InvalidMappingException
  {
    String modelJSON = model.parseToJSON().toString();

    // The crypt flag stores the requested encrypt value while ENCODING_KEY records what was
    // applied, so a Base64 fallback still reads back through decodeValue's ENCODE case.
    int encodingType = UNENCRYPT;

    if (encrypt)
    {
      try
      {
        modelJSON = Cryptography.encrypt(modelJSON);
        encodingType = ENCRYPT;
      }
      catch (Exception e)
      {
        modelJSON = Base64Codec.encode(modelJSON);
        encodingType = ENCODE;
      }
    }

    //@formatter:off
    return store
        .putString(objectKey, modelJSON)
        .putLong(concatKey(objectKey, TIMESTAMP_KEY), System.currentTimeMillis())
        .putInt(VERSION_KEY, version)
        .putBoolean(CRYPTOGRAPHY_KEY, encrypt)
        .putInt(ENCODING_KEY, encodingType)
        .commit();
    //@formatter:on
  }

  public abstract String getUniqueName();

  protected abstract void onUpgrade(int previousVersion, String previousObject);

  protected abstract void onDowngrade(int previousVersion, String previousObject);
  public PersistentJsonableModel(int version)
  {
    this(version, false);
  }

  /**
   * The lifetime in days that is passed to clearExpired; returning 0 means stored models never
   * expire.
   */
  public long getValidateTime()
  {
    return 0;
  }

  public PersistentJsonableModel(int version, boolean cryptographyEnabled)
  {
    this.version = version;
    this.cryptographyEnabled = cryptographyEnabled;
  }

  /**
   * The store name is built by toStoreKey from getUniqueName, so two models with the same unique
   * name share one store and its version and flags.
   */
  protected PreferenceEditor getStore(Context context)
  {
    return PreferencesManager.getInstance(context)
        .getPreferences(PersistentModelUtils.toStoreKey(getUniqueName()));
  }

  protected synchronized boolean restore(Context context)
  {
    return restore(context, OBJECT_KEY);
  }

  protected synchronized boolean restore(Context context, String objectKey)
  {
    if (context == null)
    {
      return false;
    }

    boolean fail = false;
    PreferenceEditor store = getStore(context);

    // Without a stored version, restore returns false and leaves the object untouched.
    if (!store.containsKey(VERSION_KEY))
    {
      return false;
    }

    try
    {
      int storedVersion = store.getIntOrDefault(VERSION_KEY, 0);
      int currentVersion = this.version;
      if (currentVersion == storedVersion)
      {
        // restoreModel checks the version again along with the required keys; a missing object or
        // crypt key throws and ends as false below.
        if (!restoreModel(store, this, currentVersion, getValidateTime(), objectKey))
        {
          return false;
        }
      }
      else
      {
        // On a version change, the stored string, decoded when the crypt flag is set, goes to
        // onUpgrade or onDowngrade together with the stored version. The model is then written
        // back at this instance's version and encryption setting, so the next restore takes the
        // matching-version path.
        String modelJson = store.getStringOrDefault(objectKey, null);
        if (store.getBooleanOrDefault(CRYPTOGRAPHY_KEY, false))
        {
          modelJson = decodeValue(store, modelJson);
        }
        if (currentVersion > storedVersion)
        {
          onUpgrade(storedVersion, modelJson);
        }
        else
        {
          onDowngrade(storedVersion, modelJson);
        }
        writeModel(store, this, version, cryptographyEnabled, objectKey);
      }
    }
    catch (Throwable e)
    {
      // Any failure, including decoding, parsing or the callbacks, makes restore return false, and
      // fields parsed before the failure keep their new values.
      fail = true;
    }
    return !fail;
  }

  protected synchronized boolean save(Context context)
  {
    return save(context, OBJECT_KEY);
  }

  protected synchronized boolean save(Context context, String objectKey)
  {
    boolean result = false;
    try
    {
      // Returns the commit result; a mapping failure in parseToJSON gives false.
      result = writeModel(getStore(context), this, version, cryptographyEnabled, objectKey);
    }
    catch (InvalidMappingException e)
    {
    }
    return result;
  }

  protected synchronized boolean clear(Context context)
  {
    // Clears this model's whole store, including every object key and the shared version and
    // flags.
    return getStore(context).clear();
  }
}
