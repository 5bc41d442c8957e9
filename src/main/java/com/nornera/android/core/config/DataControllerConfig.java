package com.nornera.android.core.config;

import androidx.annotation.VisibleForTesting;

import com.nornera.android.core.communication.util.RequestBuilder;
import com.nornera.android.core.exception.InvalidMappingException;
import com.nornera.android.core.serialization.json.JsonableModel;

import org.json.JSONObject;

/**
 * Holds the parameters of the data controller.
 */
public class DataControllerConfig extends JsonableModel {

    /**
     * A network <code>RequestBuilder</code> used for sending data to a remote endpoint.
     */
    private RequestBuilder service;

    /**
     * The limit of data sent in WWAN for the purpose of tentative transmissions.
     */
    @JsonField(key = "max_transf_3g")
    private int limitWWANSize;
    /**
     * The tentative transmissions interval.
     */
    @JsonField(key = "tt_interval")
    private long tentativeTransmissionsInterval;
    /**
     * The minimum free space for writing to disk.
     */
    @JsonField(key = "min_space_req")
    private long minimumFreeSpaceRequired;
    /**
     * The maximum size of the cache in memory.
     */
    @JsonField(key = "max_mem_size")
    private int maxMemorySize;
    /**
     * The maximum size for a single file written to disk
     */
    @JsonField(key = "max_file_size")
    private long maxFileSize;
    /**
     * The maximum number of rows in the local database.
     */
    @JsonField(key = "max_db_rows")
    private int maxDatabaseRows;

    /**
     * Whether Data Controller is enabled or disabled.
     */
    @JsonField(key = "enabled")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public boolean mEnabled;

    /**
     * Empty constructor.
     */
    public DataControllerConfig() {
        // Only this constructor applies the reset() defaults; the JSON constructor does not call
        // reset().
        reset();
    }

    /**
     * Constructor given the JSON data.
     *
     * @param data {@link JSONObject} containing the data to initialize the object.
     * @throws InvalidMappingException if the data cannot be mapped.
     */
    public DataControllerConfig(JSONObject data) throws InvalidMappingException {
        parseFromJSON(data);
    }

    /**
     * Compares every JSON field plus service; must stay in step with hashCode().
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (o == null || getClass() != o.getClass()) {return false;}

        DataControllerConfig that = (DataControllerConfig) o;

        if (limitWWANSize != that.limitWWANSize) {return false;}
        if (tentativeTransmissionsInterval != that.tentativeTransmissionsInterval) {return false;}
        if (minimumFreeSpaceRequired != that.minimumFreeSpaceRequired) {return false;}
        if (maxMemorySize != that.maxMemorySize) {return false;}
        if (maxFileSize != that.maxFileSize) {return false;}
        if (maxDatabaseRows != that.maxDatabaseRows) {return false;}
        if (mEnabled != that.mEnabled) {return false;}
        // Two configs without a service are equal here; otherwise the service's own equals
        // decides.
        return service != null ? service.equals(that.service) : that.service == null;
    }

    public int getLimitWWANSize() {
        return limitWWANSize;
    }

    public int getMaxDatabaseRows() {
        return maxDatabaseRows;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public int getMaxMemorySize() {
        return maxMemorySize;
    }

    public long getMinimumFreeSpaceRequired() {
        return minimumFreeSpaceRequired;
    }

    /**
     * Gets the network <code>RequestBuilder</code> used for communication.
     *
     * @return the <code>RequestBuilder</code> instance.
     */
    public RequestBuilder getService() {
        return service;
    }

    public long getTentativeTransmissionsInterval() {
        return tentativeTransmissionsInterval;
    }

    /**
     * Uses the same fields as equals(), so equal configs always hash alike.
     */
    @Override
    public int hashCode() {
        int result = limitWWANSize;
        // A long is folded by XOR of its high and low 32 bits. 86400000 fits in 32 bits, so it
        // folds to itself.
        result = 31 * result + (int) (tentativeTransmissionsInterval ^ (tentativeTransmissionsInterval >>> 32));
        result = 31 * result + (int) (minimumFreeSpaceRequired ^ (minimumFreeSpaceRequired >>> 32));
        result = 31 * result + maxMemorySize;
        result = 31 * result + (int) (maxFileSize ^ (maxFileSize >>> 32));
        result = 31 * result + maxDatabaseRows;
        result = 31 * result + (mEnabled ? 1 : 0);
        result = 31 * result + (service != null ? service.hashCode() : 0);
        return result;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Defaults: 30720 = 30 × 1024, 86400000 = 24 × 60 × 60 × 1000 (one day in ms, like
     * DEFAULT_SELF_UPDATE_TIME), 10485760 = 10 × 1024 × 1024, 1048576 = 1024 × 1024. The service
     * is left untouched.
     */
    public void reset() {
        limitWWANSize = 30720;
        tentativeTransmissionsInterval = 86400000;
        minimumFreeSpaceRequired = 10485760;
        maxMemorySize = 10;
        maxFileSize = 1048576;
        maxDatabaseRows = 500;
        mEnabled = true;
    }

    /**
     * Sets the network <code>RequestBuilder</code> used for communication.
     *
     * @param service a <code>RequestBuilder</code> instance.
     */
    public void setService(RequestBuilder service) {
        // service is not a JsonField, so it never comes from parsed data, yet it takes part in
        // equals() and hashCode().
        this.service = service;
    }
}
