/*
 * Pairs timestamps with event value maps in two parallel lists, where the timestamp at index i
 * belongs to the value at index i; add appends to both together so the indexes stay aligned.
 */
package com.nornera.android.core.data.local;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventBatch
{
    private List<Long> timestamps;
    private List<Map<String, Serializable>> values;

    public EventBatch()
    {
        timestamps = new ArrayList<Long>();
        values = new ArrayList<Map<String, Serializable>>();
    }

    public void add(long timestamp, Map<String, Serializable> value)
    {
        timestamps.add(timestamp);
        values.add(value);
    }

    /**
     * Uses map equality, not identity, so the first equal map wins and its timestamp is returned;
     * two equal maps both get the first one's timestamp, and no match gives -1.
     */
    public long getTimestamp(Map<String, Serializable> value)
    {
        int index = values.indexOf(value);

        return index > -1 ? timestamps.get(index) : -1;
    }

    /**
     * The live list is returned, so any change made through it must be mirrored in the values list
     * to keep the pairing.
     */
    public List<Long> getTimestamps()
    {
        return timestamps;
    }

    public List<Map<String, Serializable>> getValues()
    {
        return values;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        EventBatch that = (EventBatch) o;

        if (timestamps != null ? !timestamps.equals(that.timestamps) : that.timestamps != null)
        {
            return false;
        }
        return values != null ? values.equals(that.values) : that.values == null;
    }

    @Override
    public int hashCode()
    {
        int result = timestamps != null ? timestamps.hashCode() : 0;
        result = 31 * result + (values != null ? values.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "StorageEntry{" + "mTimestampsList=" + timestamps + ", mValuesList=" + values + '}';
    }

}
