package com.nornera.android.core.data.local;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.Map;

/**
 * Entries are added under an int type; getEntries returns batches in a SparseArray keyed by int.
 */
public interface LocalDataStore
{
    boolean addEntry(int type, Map<String, Serializable> entryData);

    void trim();
    void clear();
    /** Deletes the entries that the last getEntries returned; entries added since stay. */
    void removeSent();

    SparseArray<EventBatch> getEntries();
}
