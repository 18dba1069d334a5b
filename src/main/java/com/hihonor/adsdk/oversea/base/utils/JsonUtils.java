/*
 * Wraps one shared Gson instance that converts objects to JSON and parses JSON back into single
 * objects or typed lists.
 */
package com.hihonor.adsdk.oversea.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.List;

/**
 * Gson helpers of the overseas ads SDK. A null or unparsable input gives null (logged), never an
 * exception.
 */
public final class JsonUtils {
    private static final String TAG = "JsonUtils";
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object obj) {
        // A null object gives null rather than Gson's JSON text for null.
        return obj == null ? null : GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            // Only JsonParseException and its subclasses, such as JsonSyntaxException, are caught;
            // other runtime exceptions reach the caller.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            Logger2.error(TAG, "fromJson error: " + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            // getParameterized builds the List type at runtime, so elements are parsed as clazz
            // rather than as Gson's default maps. Example: clazz String with ["a","b"] gives a
            // two-element list.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            Logger2.error(TAG, "fromJsonList error: " + e.getMessage());
            return null;
        }
    }
}
