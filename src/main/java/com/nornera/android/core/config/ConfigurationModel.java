package com.nornera.android.core.config;

import android.content.Context;

import com.nornera.android.core.log.Logger;
import com.nornera.android.core.serialization.json.JsonableModel;
import com.nornera.android.core.serialization.json.PersistentJsonableModel;

import java.util.concurrent.TimeUnit;

/**
 * The base class for application configuration domain model.
 */
public abstract class ConfigurationModel extends PersistentJsonableModel
{
    /**
     * Log identifier.
     */
    public static final String TAG = Logger.makeTag(ConfigurationModel.class);

    /**
     * The default interval for configuration update.
     */
    protected static final long DEFAULT_SELF_UPDATE_TIME = TimeUnit.DAYS.toMillis(1);

    /**
     * The lastUpdateTimestamp value key.
     */
    private static final String KEY_TIMESTAMP = "lst_up_ts";

    /**
     * The selfUpdateInterval value key.
     */
    private static final String KEY_UPDATE = "su_time";


    /**
     * Contains the timestamp in millis to indicate the time of last successful update.
     */
    @JsonableModel.JsonField(key = KEY_TIMESTAMP)
    public long mLastUpdateTimestamp;


    /**
     * Defines the time interval to perform a new update.
     */
    @JsonableModel.JsonField(key = KEY_UPDATE)
    public long mSelfUpdateInterval = DEFAULT_SELF_UPDATE_TIME;


    /**
     * Constructor method. Resets the fields to their default values and then loads the
     * persisted values.
     *
     * @param storageIdentifier The identifier of the persisted storage.
     */
    public ConfigurationModel(Context context, int storageIdentifier)
    {
        super(storageIdentifier, true);

        // Defaults are applied before restoring, so restored values win and fields missing from
        // storage keep their defaults. Swapping the two calls would throw away the persisted
        // values.
        reset();
        restore(context);
    }

    /**
     * Implement this method to handle fields default values.
     */
    public abstract void reset();

    /**
     * Clearing a configuration object means clearing its persisted cache and then resetting it
     * to its default values.
     */
    @Override
    public boolean clear(Context context)
    {
        boolean cleared = super.clear(context);
        // Fields are reset only when the persisted cache was cleared. If clearing fails, the
        // in-memory values stay as they were and false is returned.
        if (cleared)
        {
            // Subclass reset() does not touch the timestamp, so it is zeroed here. That makes
            // isOutdated() true on the next check.
            mLastUpdateTimestamp = 0;
            reset();
        }

        return cleared;
    }

    /**
     * True once strictly more than mSelfUpdateInterval ms of wall-clock time has passed, e.g.
     * timestamp 1000 and interval 86400000 are outdated from 86401001 on.
     */
    public boolean isOutdated()
    {
        long now = System.currentTimeMillis();
        return (now) > (mLastUpdateTimestamp + mSelfUpdateInterval);
    }
}
