package com.nornera.android.core.communication.cache;

import android.content.Context;
import android.util.LruCache;

/**
 * Process-wide memory cache of response bodies by cache key, holding up to 1 MB of bodies; the
 * least recently used go first.
 */
public class ResponseCache
{
  private static ResponseCache instance;

  private final LruCache<String, byte[]> bodies = new LruCache<String, byte[]>(1024 * 1024)
  {
    @Override
    protected int sizeOf(String key, byte[] value)
    {
      // The size is the body's byte count, so the limit is 1,048,576 bytes. For example, four 300
      // KB bodies exceed it and evict the oldest.
      return value.length;
    }
  };

  private ResponseCache()
  {
  }

  /**
   * The context is not used; one instance lives for the whole process.
   */
  public static synchronized ResponseCache getInstance(Context context)
  {
    if (instance == null)
    {
      instance = new ResponseCache();
    }
    return instance;
  }

  public boolean contains(String key)
  {
    // The null check comes first because LruCache rejects null keys.
    return key != null && bodies.get(key) != null;
  }

  public byte[] get(String key)
  {
    return bodies.get(key);
  }

  /**
   * A null key or body is not stored.
   */
  public void put(String key, byte[] body)
  {
    if (key != null && body != null)
    {
      bodies.put(key, body);
    }
  }

  public void remove(String key)
  {
    if (key != null)
    {
      bodies.remove(key);
    }
  }
}
