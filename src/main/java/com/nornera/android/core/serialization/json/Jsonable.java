package com.nornera.android.core.serialization.json;

import com.nornera.android.core.exception.InvalidMappingException;

import org.json.JSONObject;

/**
 * An object that maps itself to and from JSON.
 */
public interface Jsonable
{
  /**
   * Both directions report a bad mapping as InvalidMappingException.
   */
  void parseFromJSON(JSONObject json) throws InvalidMappingException;

  JSONObject parseToJSON() throws InvalidMappingException;
}
