package com.nornera.android.core.data.remote;

import android.util.SparseArray;

import androidx.annotation.VisibleForTesting;

import com.nornera.android.core.data.local.EventBatch;
import com.nornera.android.core.log.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flattens every event in every batch into one body of the form {"records":[...]}.
 */
public class JsonRecordProcessor implements DataProcessor
{
  private static final String TAG = Logger.makeTag(JsonRecordProcessor.class);

  private Map<String, Serializable> commonParams;

  public JsonRecordProcessor()
  {
    commonParams = new HashMap<>();
  }

  @Override
  public DataPayload process(SparseArray<EventBatch> dump)
  {
    JSONArray records = new JSONArray();

    // iterate through each event batch
    SparseArray<EventBatch> dump_clone = dump.clone();
    for (int i = 0; i < dump_clone.size(); i++)
    {
      // for each batch, get all its event records
      List<Map<String, Serializable>> eventRecords = dump_clone.get(dump_clone.keyAt(i)).getValues();
      for (Map<String, Serializable> record : eventRecords)
      {
        // iterate through all the event record parameters and add to json object
        record.putAll(commonParams);
        JSONObject jsonRecord = toJsonObject(record);
        records.put(jsonRecord);
      }
    }

    // wrap all json records in a root json object
    JSONObject output_batch = new JSONObject();
    try
    {
      output_batch.put("records", records);
    } catch (JSONException e)
    {
      // no-op
    }

    // build the payload
    String output_batch_string = output_batch.toString();
    // getBytes uses the platform default charset, which is UTF-8 on Android.
    DataPayload dataPayload = new DataPayload(output_batch_string.getBytes(), DataPayload.TYPE_RECORDS);

    return dataPayload;
  }

  @Override
  public void addParams(Map<String, Serializable> params)
  {
    // Params pile up across calls, and a later value replaces an earlier one for the same key.
    this.commonParams.putAll(params);
  }

  /**
   * Recursively build a Json object, iterating all its nested structures.
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  JSONObject toJsonObject(Map<String, Serializable> values)
  {
    JSONObject jsonObject = new JSONObject();
    for (Map.Entry<String, Serializable> entry : values.entrySet())
    {
      Serializable value = entry.getValue();
      try
      {
        jsonObject.put(entry.getKey(), toJsonValue(value));
      } catch (JSONException e)
      {
        // no-op
      }
    }
    return jsonObject;
  }

  /**
   * Prepares a given object to be added to a Json object.
   * Handles inner Maps and Lists recursively, for the rest, it simply returns the given value.
   */
  private Object toJsonValue(Serializable value)
  {
    if (value instanceof List)
    {
      return toJsonArray((List) value);
    } else if (value instanceof Map)
    {
      return toJsonObject((Map) value);
    } else
    {
      return value;
    }
  }

  /**
   * Converts a {@link List} into a JsonArray
   */
  private JSONArray toJsonArray(List<Serializable> value)
  {
    JSONArray returned = new JSONArray();
    for (Serializable listItem : value)
    {
      returned.put(toJsonValue(listItem));
    }
    return returned;
  }
}
