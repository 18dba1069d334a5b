/*
 * Turns objects into JSON text, and JSON text back into one object, a list or a string-keyed map,
 * all through one shared Gson instance. The list and map readers build their generic type at
 * runtime from the class passed in. Only JsonParseException and its subclasses, such as malformed
 * syntax, are caught and logged.
 */
package com.hihonor.adsdk.base.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.HashMap;
import java.util.List;

/**
 * Gson helpers of the ads SDK. A null or unparsable input gives null (logged), never an exception.
 */
public final class JsonUtils {
    private static final String TAG = "JsonUtils";
    /**
     * One default Gson serves every call, and a Gson instance can be shared between threads.
     */
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object obj) {
        return obj == null ? null : GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            AdLogger.error(TAG, "fromJson error: " + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            // getParameterized builds List<clazz>, so each element is read as clazz rather than as
            // Gson's own generic map.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            AdLogger.error(TAG, "fromJsonList error: " + e.getMessage());
            return null;
        }
    }

    public static <V> HashMap<String, V> jsonToMap(String json, Class<V> valueClass) {
        if (json == null) {
            return null;
        }
        try {
            // Keys are read as strings and each value as valueClass, so {"a":{...}} with Foo gives
            // a map of "a" to a Foo.
            return GSON.fromJson(json, TypeToken.getParameterized(HashMap.class, String.class, valueClass).getType());
        } catch (JsonParseException e) {
            AdLogger.error(TAG, "jsonToMap error: " + e.getMessage());
            return null;
        }
    }
}
