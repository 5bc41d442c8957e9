package com.nornera.android.core.data.remote;

import android.util.SparseArray;

import com.nornera.android.core.data.local.EventBatch;

import java.io.Serializable;
import java.util.Map;

/**
 * Implement this interface and its {@link #process(SparseArray)} to adapt to your
 * own storage and formats.
 * You can iterate over the dump and create the data object (json or your own) to send
 */

public interface DataProcessor
{
  /**
   * Implement this to provide your own data format and storage specifications.
   * Put your code here to iterate over the storage dump instance and construct
   * a data object.
   *
   * @param dump The dump extracted from {@link com.nornera.android.core.data.local.LocalDataStore}.
   * @return The data object to send.
   */
  DataPayload process(SparseArray<EventBatch> dump);


  /**
   * Adds key value pair which should be added along with all records of data.
   */
  void addParams(Map<String, Serializable> params);

}
