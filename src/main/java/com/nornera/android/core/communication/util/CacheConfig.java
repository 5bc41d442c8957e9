/*
 * Pairs a cache key with one of three caching modes, and both fields can be changed through
 * setters. The static disabled() factory gives a config with a null key and type DISABLED, while
 * the public constructor sets both fields; isDefaultType() is true only for DEFAULT.
 */
package com.nornera.android.core.communication.util;

public class CacheConfig
{

    public enum Type
    {
        DISABLED,

        DEFAULT,

        FORCE_UPDATE
    }

    private String key;
    private Type type;

    /**
     * Leaves the key null; only disabled() calls this.
     */
    private CacheConfig(Type type)
    {
        this.type = type;
    }

    public CacheConfig(String key, Type type)
    {
        this.key = key;
        this.type = type;
    }

    public String getKey()
    {
        return key;
    }

    public Type getType()
    {
        return type;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setType(Type type)
    {
        this.type = type;
    }

    /**
     *
     * @return configuration with caching disabled
     */
    public static CacheConfig disabled()
    {
        return new CacheConfig(Type.DISABLED);
    }

    /**
     *
     * @return true if is default CacheConfiguration
     */
    public boolean isDefaultType()
    {
        return getType() == Type.DEFAULT;
    }
}
