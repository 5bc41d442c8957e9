/*
 * Reads named fields of a wrapped JSONObject as Java values. raw turns JSONObject.NULL into null.
 * plain recursively turns nested objects and arrays into LinkedHashMaps and ArrayLists. convert
 * coerces a scalar to a requested class, and list applies convert to each array element. Nested
 * objects become records through a Creator. A value convert cannot handle throws
 * IllegalArgumentException, as does an enum name with no match.
 */
package com.calvotro.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A record of named fields over a JSON object, read as plain values, enums, typed values and
 * nested records. A missing or null field reads as null.
 */
public class JsonRecord {

    /**
     * Makes records of one class from their JSON objects.
     */
    public interface Creator<T> {
        T create(JSONObject json);

        Class<T> getCreatedClass();
    }

    private final JSONObject json;

    public JsonRecord(JSONObject json) {
        this.json = json;
    }

    /**
     * opt gives null for a missing name, so missing and JSON null both read as null.
     */
    private Object raw(String name) {
        Object value = json.opt(name);
        return value == JSONObject.NULL ? null : value;
    }

    private static Object plain(Object value) {
        if (value instanceof JSONObject) {
            // A LinkedHashMap keeps the keys in the order keys() returns them.
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static Object convert(Object value, Class<?> cls) {
        // A value already of the requested class is returned unchanged.
        if (value == null || cls.isInstance(value)) {
            return value;
        }
        // Any value can be read as a String, including a nested object or array, which gives its
        // JSON text.
        if (cls == String.class) {
            return value.toString();
        }
        // Numbers are narrowed as Java does: 3.9 read as Integer gives 3.
        if (value instanceof Number) {
            Number number = (Number) value;
            if (cls == Integer.class) {
                return number.intValue();
            }
            if (cls == Long.class) {
                return number.longValue();
            }
            if (cls == Double.class) {
                return number.doubleValue();
            }
            if (cls == Float.class) {
                return number.floatValue();
            }
        }
        // Only the text "true", in any case, gives true: the number 1 reads as false.
        if (cls == Boolean.class) {
            return Boolean.valueOf(value.toString());
        }
        if (cls.isEnum()) {
            return toEnum(value, cls);
        }
        // For example, the string "12" read as Integer reaches here, since only Numbers are
        // narrowed.
        throw new IllegalArgumentException("Cannot read " + value + " as " + cls.getName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toEnum(Object value, Class cls) {
        // The name must match a constant exactly.
        return value == null ? null : Enum.valueOf(cls, value.toString());
    }

    private List<Object> list(String name, Class<?> cls) {
        // null both when the field is missing and when it is not an array.
        JSONArray array = json.optJSONArray(name);
        if (array == null) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            // Null elements stay in place, so indexes match the JSON array.
            list.add(item == JSONObject.NULL ? null : convert(item, cls));
        }
        return list;
    }

    /**
     * The field as plain Java: objects become maps and arrays lists.
     */
    public Object getValue(String name) {
        return plain(raw(name));
    }

    /**
     * Skips convert: any non-null value is matched by its toString.
     */
    public Object getEnum(String name, Class<? extends Enum> cls) {
        return toEnum(raw(name), cls);
    }

    public List<Object> getEnumList(String name, Class<? extends Enum> cls) {
        return list(name, cls);
    }

    public Object getObject(String name, Class<?> cls) {
        return convert(raw(name), cls);
    }

    public List<Object> getList(String name, Class<?> cls) {
        return list(name, cls);
    }

    public <T> T getRecord(String name, Creator<T> creator) {
        JSONObject object = json.optJSONObject(name);
        // A field that is missing or not an object gives null.
        return object == null ? null : creator.create(object);
    }

    public <T> List<T> getRecordList(String name, Creator<T> creator) {
        JSONArray array = json.optJSONArray(name);
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // An element that is not an object gives a null entry, keeping indexes aligned.
            list.add(object == null ? null : creator.create(object));
        }
        return list;
    }
}
