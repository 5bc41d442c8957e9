/*
 * Maps annotated object fields to and from org.json values by reflection. Only fields carrying
 * JsonableModel.JsonField are touched, and the annotation's key names the JSON entry. On the way
 * out, toJson picks a writer from the field's declared type (simple value, HashMap, Iterable or
 * nested object) and recurses into nested objects. On the way in, fromJson picks a reader the same
 * way and recurses through readList, readSet, readMap and readValue. Objects implementing Jsonable
 * are handed to their own parseToJSON or parseFromJSON instead of being reflected, and most
 * per-field failures are swallowed so that one bad field leaves the rest mapped.
 */
package com.nornera.android.core.serialization.json;

import com.nornera.android.core.exception.InvalidMappingException;

import reflection.ReflectionUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; every member is static.
 */
public final class JsonMapper
{
  private JsonMapper()
  {
  }

  static JSONObject toJson(Object object) throws InvalidMappingException
  {
    // A null object gives null, which the callers that check for null (toJson itself at the value
    // check, the map and iterable writers) turn into an omitted key.
    if (object == null)
    {
      return null;
    }
    else
    {
      JSONObject json = new JSONObject();
      // Fields are visited in the order ReflectionUtils.getFields returns them; if two fields
      // share a key, the later put replaces the earlier value.
      List<Field> fieldList = ReflectionUtils.getFields(object.getClass());
      for (Field field : fieldList)
      {
        JsonableModel.JsonField annotation = field.getAnnotation(JsonableModel.JsonField.class);
        if (annotation != null)
        {
          String fieldName = annotation.key();
          Class<?> fieldType = field.getType();

          // Reflection, JSON and argument errors for one field are swallowed below, so only that
          // key is left out; this includes the IllegalArgumentException that serializeMapField
          // throws for non-String keys. An InvalidMappingException is not caught and aborts the
          // whole call.
          try
          {
            Object value = null;

            // Dispatch uses the declared type, not the runtime value: a field declared Object that
            // holds "a" goes to serializeObjectField, which reflects String's unannotated fields
            // and writes {}.
            if (isSimpleType(fieldType))
            {
              value = getFieldValue(object, field);
            }
            else if (HashMap.class.isAssignableFrom(fieldType))
            {
              value = serializeMapField(object, field);
            }
            else if (Iterable.class.isAssignableFrom(fieldType))
            {
              value = serializeIterableField(object, field);
            }
            else
            {
              value = serializeObjectField(object, field);
            }

            // Null comes back when the field, map or iterable is null, so the key is left out
            // rather than written as JSON null. Primitive fields are boxed and always produce a
            // value.
            if (value != null)
            {
              json.put(fieldName, value);
            }
          }
          catch (IllegalAccessException e)
          {

          }
          catch (JSONException e)
          {

          }
          catch (IllegalArgumentException e)
          {

          }
        }
      }
      return json;
    }
  }

  /**
   * Read items into the given collection, filling using the provided class.
   *
   * @param json       json source of items
   * @param type       type of items from the object
   * @param key        json key for the items from the json
   * @param collection output collection to store the items
   * @param <T>        type of items
   * @return given collection filled with instances of the given class and json data
   */
  public static <T> Collection<T> readCollection(JSONObject json, Class<T> type, String key,
                                                 Collection<T> collection)
      throws InvalidMappingException
  {
    // A missing key or a non-array value makes getJSONArray throw. That exception and every other
    // one caught below, except InvalidMappingException, are swallowed, so the caller gets the
    // collection back unchanged or partly filled.
    try
    {
      JSONArray jsonArray = json.getJSONArray(key);

      for (int i = 0; i < jsonArray.length(); i++)
      {
        // Needs an accessible no-argument constructor on type; if it fails, the loop stops and the
        // items added so far stay in the collection.
        T object = type.newInstance();
        // Jsonable items parse themselves; any other class is filled field by field through
        // fromJson.
        if (object instanceof Jsonable)
        {
          ((Jsonable) object).parseFromJSON(jsonArray.getJSONObject(i));
        }
        else
        {
          fromJson(jsonArray.getJSONObject(i), object);
        }
        // Items are appended, so entries already in the collection are kept.
        collection.add(object);
      }
    }
    catch (IllegalAccessException e) {}
    catch (InstantiationException e) {}
    catch (JSONException e) {}

    return collection;
  }
  /**
   * Read items into the given collection, filling using the provided class.
   *
   * @param jsonArray  json source of items
   * @param type       type of items from the object
   * @param collection output collection to store the items
   * @param <T>        type of items
   * @return given collection filled with instances of the given class and json data
   */
  public static <T> Collection<T> readCollectionArray(JSONArray jsonArray, Class<T> type,
                                                      Collection<T> collection)
      throws InvalidMappingException
  {
    // Works like readCollection but takes the array directly. An element that is not a JSON object
    // makes getJSONObject throw and ends the loop before that element is added.
    try
    {
      for (int i = 0; i < jsonArray.length(); i++)
      {
        T object = type.newInstance();
        if (object instanceof Jsonable)
        {
          ((Jsonable) object).parseFromJSON(jsonArray.getJSONObject(i));
        }
        else
        {
          fromJson(jsonArray.getJSONObject(i), object);
        }
        collection.add(object);
      }
    }
    catch (IllegalAccessException e) {}
    catch (InstantiationException e) {}
    catch (JSONException e) {}

    return collection;
  }

  /**
   * Reflects through the fields of the given object and fill their values using the provided json
   * object.
   *
   * @param json   json source
   * @param object object to have field values filled
   */
  static void fromJson(JSONObject json, Object object)
      throws InvalidMappingException
  {
    // Fills the fields in place. A field without the annotation, or one whose read fails and is
    // not required, keeps whatever value it already had.
    List<Field> fieldList = ReflectionUtils.getFields(object.getClass());
    for (Field field : fieldList)
    {
      JsonableModel.JsonField annotation = field.getAnnotation(JsonableModel.JsonField.class);
      if (annotation != null)
      {
        String fieldName = annotation.key();
        Class<?> fieldType = field.getType();

        try
        {
          // The checks run in order: exactly List gets a Vector, exactly Set gets a HashSet, and
          // other Collection types such as ArrayList go through setCollectionField. Exactly
          // HashMap gets a HashMap, and everything else, including scalars and nested models, goes
          // to setField.
          if (fieldType == List.class)
          {
            JSONArray jsonArray = json.getJSONArray(fieldName);
            setListField(object, field, jsonArray);
          }
          else if (fieldType == Set.class)
          {
            JSONArray jsonArray = json.getJSONArray(fieldName);
            setSetField(object, field, jsonArray);
          }
          else if (Collection.class.isAssignableFrom(fieldType))
          {
            JSONArray jsonArray = json.getJSONArray(fieldName);
            setCollectionField(object, field, jsonArray);
          }
          else if (fieldType == HashMap.class)
          {
            JSONObject jsonObject = json.getJSONObject(fieldName);
            setMapField(object, field, jsonObject);
          }
          else
          {
            // For String and nested-object fields, a missing key reads as null (isNull is true for
            // absent keys), so these fields never raise the JSONException that enforces required.
            setField(object, field, json, fieldName);
          }
        }
        catch (IllegalAccessException e)
        {

        }
        catch (IllegalArgumentException e)
        {

        }
        catch (InvocationTargetException e)
        {

        }
        catch (InstantiationException e)
        {

        }
        catch (JSONException e)
        {
          // Only a JSONException, from a missing key or a value of the wrong JSON type, is checked
          // against required; reflection and instantiation errors are swallowed even for required
          // fields. For example, a required int field userAge with key "age" that is absent makes
          // getInt throw, and the message reads "userAge is required.", using the Java field name
          // rather than the key.
          if (annotation.required())
          {
            throw new InvalidMappingException(field.getName() + " is required.", e);
          }
          else
          {
            if (!e.getMessage().contains("No value for"))
            {
            }
          }
        }
      }
    }
  }

  /**
   * Checks if a class is a basic type to put in the JSON Object.
   *
   * @param clazz the class to be analyzed.
   * @return Whether the class or not a basic class.
   */

  private static boolean isSimpleType(Class<?> clazz)
  {
    //@formatter:off
    return clazz.isPrimitive()
           || clazz == String.class
           || clazz == Long.class
           || clazz == Double.class
           || clazz == Float.class
           || clazz == Integer.class
           || clazz == Boolean.class;
    //@formatter:on
  }

  /**
   * Instantiate a class through its empty constructor.
   *
   * @param type class type to be instantiated
   * @return the instantiated object
   */
  private static Object instantiate(Class<?> type) throws InstantiationException, IllegalArgumentException,
                                                          InvocationTargetException,
                                                          IllegalAccessException
  {
    Object object = null;
    // The list includes non-public constructors; Constructor.newInstance throws
    // IllegalAccessException for one the caller cannot access.
    Constructor<?>[] constructors = type.getDeclaredConstructors();
    for (Constructor<?> constructor : constructors)
    {
      if (constructor.getParameterTypes().length == 0)
      {
        object = constructor.newInstance();
      }
    }
    // When there is no zero-argument constructor, the result is reported as
    // IllegalAccessException, which readField turns into a null field value rather than an error.
    if (object == null)
    {
      throw new IllegalAccessException("Missing empty constructor for class " + type);
    }
    return object;
  }

  /**
   * Primitive fields come back boxed, for example an int 5 as Integer 5, which JSONObject.put
   * accepts directly.
   */
  private static Object getFieldValue(Object object, Field field) throws IllegalArgumentException,
                                                                         IllegalAccessException
  {
    return field.get(object);
  }

  private static void setField(Object object, Field field, JSONObject json, String fieldName)
      throws IllegalArgumentException, IllegalAccessException, InstantiationException,
             JSONException, InvalidMappingException, InvocationTargetException
  {
    // A null from readField is assigned as is, which clears a reference field.
    field.set(object, readField(json, field.getType(), fieldName));
  }

  private static Object readField(JSONObject json, Class<?> fieldType, String fieldName)
      throws InstantiationException, JSONException, InvalidMappingException,
             IllegalArgumentException, InvocationTargetException
  {
    // Each scalar branch accepts both the primitive and the boxed form. The getters throw
    // JSONException on a missing key or an unconvertible value, and fromJson checks that exception
    // against required.
    if (fieldType == String.class)
    {
      // A missing key and JSON null both give null, so a required String field is never reported
      // as missing.
      if (json.isNull(fieldName))
      {
        return null;
      }
      else
      {
        return json.getString(fieldName);
      }
    }
    else if (fieldType == boolean.class || fieldType == Boolean.class)
    {
      return json.getBoolean(fieldName);
    }
    else if (fieldType == int.class || fieldType == Integer.class)
    {
      return json.getInt(fieldName);
    }
    else if (fieldType == double.class || fieldType == Double.class)
    {
      return json.getDouble(fieldName);
    }
    else if (fieldType == float.class || fieldType == Float.class)
    {
      // The value is read as a double and then narrowed, so 2.5 becomes 2.5f and a value beyond
      // float range becomes infinity.
      return (float) json.getDouble(fieldName);
    }
    else if (fieldType == long.class || fieldType == Long.class)
    {
      return json.getLong(fieldName);
    }
    else
    {
      Object object = null;
      // An absent or null key leaves object null, and setField writes that null into the field.
      if (!json.isNull(fieldName))
      {
        try
        {
          object = instantiate(fieldType);
        }
        catch (IllegalAccessException e)
        {
          // A type without a usable zero-argument constructor quietly yields null instead of
          // failing the field.
          return null;
        }

        // Only Jsonable types can be nested here. Anything else throws, fromJson swallows the
        // exception, and the field is left untouched.
        if (object instanceof Jsonable)
        {
          JSONObject nestedJson = json.getJSONObject(fieldName);
          ((Jsonable) object).parseFromJSON(nestedJson);
        }
        else
        {
          throw new IllegalArgumentException("The field named " + fieldName + " must be Jsonable");
        }
      }
      return object;
    }
  }

  private static void setListField(Object object, Field field, JSONArray array) throws IllegalArgumentException,
                                                                                       IllegalAccessException,
                                                                                       InstantiationException,
                                                                                       JSONException,
                                                                                       InvalidMappingException
  {
    // The element class comes from the field's declared type argument, so List<Integer> gives
    // Integer. The field must be declared with a concrete class argument for these casts to hold.
    ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
    Type[] actualTypeParameters = parameterizedType.getActualTypeArguments();
    Class<?> elementType = (Class<?>) actualTypeParameters[0];
    field.set(object, readList(array, elementType));
  }

  private static List<?> readList(JSONArray jsonArray, Class<?> elementType)
      throws IllegalAccessException, InstantiationException,
             JSONException, InvalidMappingException
  {
    // Entries keep the array's order, and JSON nulls become null entries. This Vector is the list
    // that List fields and assignable Collection fields receive.
    List list = new Vector<>(jsonArray.length());
    for (int i = 0; i < jsonArray.length(); i++)
    {
      list.add(readValue(elementType, jsonArray, i));
    }
    return list;
  }

  private static Object readValue(Class<?> elementType, JSONArray array, int position)
      throws IllegalAccessException, InstantiationException,
             JSONException, InvalidMappingException
  {
    Object object;

    // A JSON null at a position yields a null element, whatever the element type.
    if (array.isNull(position))
    {
      object = null;
    }
    else
    {
      if (elementType == List.class)
      {
        object = readList(array.getJSONArray(position), elementType);
      }
      else if (elementType == Set.class)
      {
        object = readSet(array.getJSONArray(position), elementType);
      }
      else if (elementType == String.class)
      {
        object = array.getString(position);
      }
      else if (elementType == boolean.class || elementType == Boolean.class)
      {
        object = array.getBoolean(position);
      }
      else if (elementType == int.class || elementType == Integer.class)
      {
        object = array.getInt(position);
      }
      else if (elementType == double.class || elementType == Double.class)
      {
        object = array.getDouble(position);
      }
      else if (elementType == float.class || elementType == Float.class)
      {
        object = (float) array.getDouble(position);
      }
      else if (elementType == long.class || elementType == Long.class)
      {
        object = array.getLong(position);
      }
      else
      {
        // A non-scalar element needs a public no-argument constructor and must implement Jsonable.
        // Otherwise an exception propagates up to fromJson, which swallows it, so the whole list
        // or set field is left unchanged.
        object = elementType.newInstance();
        if (object instanceof Jsonable)
        {
          JSONObject nestedJson = array.getJSONObject(position);
          ((Jsonable) object).parseFromJSON(nestedJson);
        }
        else
        {
          throw new IllegalArgumentException("The field type " + object + " must be Jsonable");
        }

        fromJson(array.getJSONObject(position), object);
      }
    }
    return object;
  }

  private static Set<?> readSet(JSONArray array, Class<?> clazz)
      throws IllegalAccessException, InstantiationException,
             JSONException, InvalidMappingException
  {
    // A HashSet drops duplicates and order, so [1, 1, 2] read as Integer gives a set of two
    // entries.
    Set<Object> set = new HashSet<>(array.length());
    for (int i = 0; i < array.length(); i++)
    {
      set.add(readValue(clazz, array, i));
    }
    return set;
  }

  private static void setSetField(Object object, Field field, JSONArray array)
      throws IllegalArgumentException, IllegalAccessException,
             InstantiationException, JSONException, InvalidMappingException
  {
    ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
    Type[] actualTypeParameters = parameterizedType.getActualTypeArguments();
    // The element class comes from the declared type argument, the same way as in setListField.
    Class<?> elementType = (Class<?>) actualTypeParameters[0];
    field.set(object, readSet(array, elementType));
  }

  private static Object serializeObjectField(Object object, Field field)
      throws IllegalArgumentException, IllegalAccessException, InvalidMappingException
  {
    // A null field value goes to toJson, which returns null, so the key is omitted.
    Object fieldObject = (Object) field.get(object);
    if (fieldObject instanceof Jsonable)
    {
      return ((Jsonable) fieldObject).parseToJSON();
    }
    else
    {
      return toJson(fieldObject);
    }
  }

  /**
   * Any Collection type other than List and Set is filled with a Vector list, or with a new
   * instance of the declared type when a Vector cannot be assigned to it.
   */
  private static void setCollectionField(Object object, Field field, JSONArray array)
      throws IllegalArgumentException, IllegalAccessException,
             InstantiationException, JSONException, InvalidMappingException
  {
    ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
    Type[] actualTypeParameters = parameterizedType.getActualTypeArguments();
    Class<?> elementType = (Class<?>) actualTypeParameters[0];
    Collection<?> values = readList(array, elementType);
    // A field declared as Collection<String> or AbstractList<String> accepts the Vector as is,
    // while an ArrayList<String> field gets a new ArrayList holding the same items. In that second
    // case the declared class needs a public no-argument constructor.
    if (!field.getType().isAssignableFrom(Vector.class))
    {
      @SuppressWarnings("unchecked")
      Collection<Object> collection = (Collection<Object>) field.getType().newInstance();
      collection.addAll(values);
      values = collection;
    }
    field.set(object, values);
  }

  private static void setMapField(Object object, Field field, JSONObject jsonObject)
      throws IllegalArgumentException, IllegalAccessException,
             InstantiationException, JSONException, InvalidMappingException
  {
    ParameterizedType parameterizedType = (ParameterizedType) field.getGenericType();
    Type[] actualTypeParameters = parameterizedType.getActualTypeArguments();
    // Only the value type argument is read, so HashMap<String, Integer> gives Integer. The keys
    // are always the JSON object's string keys.
    Class<?> fieldClass = (Class<?>) actualTypeParameters[1];
    field.set(object, readMap(jsonObject, fieldClass));
  }

  private static HashMap<?, ?> readMap(JSONObject jMap, Class<?> clazz)
      throws IllegalAccessException, InstantiationException,
             JSONException, InvalidMappingException
  {
    // Every key's value is converted with the one value class. A value that cannot be read as that
    // class throws JSONException, which drops the whole map field, or fails the call if the field
    // is required.
    HashMap<String, Object> map = new HashMap<>(jMap.length());
    Iterator<String> keys = jMap.keys();
    while (keys.hasNext())
    {
      String key = keys.next();
      Object value;
      if (clazz == String.class)
      {
        value = jMap.getString(key);
      }
      else if (clazz == int.class || clazz == Integer.class)
      {
        value = jMap.getInt(key);
      }
      else if (clazz == boolean.class || clazz == Boolean.class)
      {
        value = jMap.getBoolean(key);
      }
      else if (clazz == double.class || clazz == Double.class)
      {
        value = jMap.getDouble(key);
      }
      else if (clazz == float.class || clazz == Float.class)
      {
        value = (float) jMap.getDouble(key);
      }
      else if (clazz == long.class || clazz == Long.class)
      {
        value = jMap.getLong(key);
      }
      else if (clazz == List.class)
      {
        value = readList(jMap.getJSONArray(key), clazz);
      }
      else
      {
        // Other value classes are built with a no-argument constructor and filled by reflection
        // through fromJson, even when they implement Jsonable.
        value = clazz.newInstance();
        fromJson(jMap.getJSONObject(key), value);
      }
      map.put(key, value);
    }
    return map;
  }

  private static JSONObject serializeMapField(Object object, Field field)
      throws IllegalArgumentException,
             IllegalAccessException, InvalidMappingException
  {
    HashMap<?, ?> map = (HashMap<?, ?>) field.get(object);
    JSONObject jObject = null;
    // A null map gives null, so toJson omits the key.
    if (map != null)
    {
      ParameterizedType type = (ParameterizedType) field.getGenericType();
      Class<?> keyClass = (Class<?>) type.getActualTypeArguments()[0];
      Class<?> valueClass = (Class<?>) type.getActualTypeArguments()[1];
      // The key type is taken from the declared generic type. Non-String keys throw
      // IllegalArgumentException, which toJson swallows, so such a map field is left out entirely.
      if (keyClass != String.class)
      {
        throw new IllegalArgumentException("The keys of the hashmap must be of the type String.");
      }
      else
      {
        jObject = new JSONObject();
        for (Entry<?, ?> entry : map.entrySet())
        {
          Object entryValue = entry.getValue();
          try
          {
            // Values of simple classes are stored as is. Any other value is reflected through
            // toJson, so a Jsonable value's own parseToJSON is not used here.
            if (isSimpleType(valueClass))
            {
              jObject.put((String) entry.getKey(), entryValue);
            }
            else
            {
              JSONObject value = toJson(entryValue);
              jObject.put((String) entry.getKey(), value);
            }
          }
          catch (JSONException e)
          {
            // Unlike most field errors in toJson, this one propagates, because toJson does not
            // catch InvalidMappingException.
            throw new InvalidMappingException("Invalid key or child values to put in HashMap.", e);
          }
        }
      }
    }
    return jObject;
  }

  private static JSONArray serializeIterableField(Object object, Field field)
      throws IllegalArgumentException, IllegalAccessException, InvalidMappingException
  {
    // A null iterable gives null, so toJson omits the key.
    Iterable<?> iterable = (Iterable<?>) field.get(object);
    JSONArray jArray = null;

    if (iterable != null)
    {
      jArray = new JSONArray();

      ParameterizedType type = (ParameterizedType) field.getGenericType();
      // The element class comes from the first type argument, so a List<Double> is written as raw
      // numbers, one per element.
      Class<?> fieldClass = (Class<?>) type.getActualTypeArguments()[0];

      for (Object value : iterable)
      {
        if (isSimpleType(fieldClass))
        {
          jArray.put(value);
        }
        else
        {
          // Each element is checked for Jsonable at runtime, so a Jsonable element writes its own
          // form and any other element is reflected.
          if (value instanceof Jsonable)
          {
            jArray.put(((Jsonable) value).parseToJSON());
          }
          else
          {
            JSONObject mapValue = toJson(value);
            jArray.put(mapValue);
          }
        }
      }
    }
    return jArray;
  }

  /**
   * Converts the given collection to a jsonObject with key provided.
   *
   * @param content collection to be added.
   * @param key     string to be the key of json array.
   * @return the converted collection to json object.
   * @throws InvalidMappingException if the mapping fails.
   */
  public static JSONObject toJsonObject(Collection<?> content, String key)
      throws InvalidMappingException
  {
    JSONObject json = new JSONObject();
    try
    {
      JSONArray array = new JSONArray();

      // Each element is dispatched by its runtime class, with Jsonable checked first. For example,
      // a list holding "a" and 2 with key "items" yields {"items":["a",2]}.
      for (Object o : content)
      {
        if (o instanceof Jsonable)
        {
          array.put(((Jsonable) o).parseToJSON());
        }
        else
        {
          if (isSimpleType(o.getClass()))
          {
            array.put(o);
          }
          else
          {
            array.put(toJson(o));
          }
        }
      }

      json.put(key, array);
    }
    catch (JSONException e)
    {
      // JSON errors are rethrown with the JsonableModel class name as a prefix to the original
      // message.
      throw new InvalidMappingException(JsonableModel.class.getSimpleName() + " "
                                        + e.getMessage(), e);
    }

    if (!json.has(key))
    {
      throw new InvalidMappingException(JsonableModel.class.getSimpleName()
                                        + " json mapping has failed");
    }

    return json;
  }

  /**
   * Converts the given collection to a jsonArray.
   * 
   * @param content collection to be added.
   * @return the converted collection to json array.
   */

  public static JSONArray toJsonArray(Collection<?> content) throws InvalidMappingException
  {
    // Handles elements the same way as toJsonObject but returns the bare array. An
    // InvalidMappingException from nested mapping propagates unchanged.
    JSONArray array = new JSONArray();

    for (Object o : content)
    {
      if (o instanceof Jsonable)
      {
        array.put(((Jsonable) o).parseToJSON());
      }
      else
      {
        if (isSimpleType(o.getClass()))
        {
          array.put(o);
        }
        else
        {
          array.put(toJson(o));
        }
      }
    }

    return array;
  }

  public static HashMap<String, String> jsonToStringMap(JSONObject jsonObject)
      throws JSONException
  {
    // A null input gives null, not an empty map.
    if (jsonObject == null)
    {
      return null;
    }

    HashMap<String, String> map = new HashMap<>();

    Iterator<String> iterator = jsonObject.keys();
    while (iterator.hasNext())
    {
      String key = iterator.next();
      // Every value is read with getString, and a JSONException from any key aborts the whole
      // conversion.
      map.put(key, jsonObject.getString(key));
    }

    return map;
  }

  public static JSONObject stringMapToJson(HashMap<String, String> map)
      throws JSONException
  {
    JSONObject json = new JSONObject();

    Set<Entry<String, String>> entries = map.entrySet();
    for (Entry<String, String> entry : entries)
    {
      // A null value leaves its key out of the JSON, since org.json's put removes a key given
      // null.
      json.put(entry.getKey(), entry.getValue());
    }

    return json;
  }
}
