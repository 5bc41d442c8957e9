package com.nornera.android.core.serialization.json;

import com.nornera.android.core.exception.InvalidMappingException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

/**
 * Base class for models that are serialized to and from JSON.
 * <p/>
 * Only the fields marked with the {@link JsonField} annotation are mapped.
 */
public abstract class JsonableModel
    implements Jsonable
{
  /**
   * Maps all fields with @JsonField annotation to this Jsonable object
   *
   * @param json the json object to parse
   * @throws InvalidMappingException if the parsing fails.
   */
  public void parseFromJSON(JSONObject json) throws InvalidMappingException
  {
    JsonMapper.fromJson(json, this);
  }

  /**
   * Creates a json object with all fields with @JsonField annotation.
   *
   * @return the composed json to return to the parsing caller
   * @throws InvalidMappingException if the creation fails.
   */
  public JSONObject parseToJSON() throws InvalidMappingException
  {
    return JsonMapper.toJson(this);
  }

  /**
   * Parsing runs inside the superclass constructor, before subclass field initializers run, so any
   * subclass field with an initializer is reset to that value after parsing.
   */
  public JsonableModel(JSONObject json) throws InvalidMappingException
  {
    parseFromJSON(json);
  }

  public JsonableModel()
  {
  }

  /**
   * JsonField annotation. Use this when implementing a Jsonable object to classify which fields are json parsable.
   */
  @Retention(RetentionPolicy.RUNTIME)
  public @interface JsonField
  {
    /**
     * JSON name of the field. It does not need to match the Java field name.
     */
    public abstract String key();
    /**
     * When true, a missing or mistyped value makes mapping throw InvalidMappingException. When
     * false, that field is skipped and keeps its current value.
     */
    public abstract boolean required() default false;
  }
}
