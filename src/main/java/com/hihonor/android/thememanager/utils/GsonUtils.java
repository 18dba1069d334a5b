/*
 * Converts between JSON text and Java objects through one shared, preconfigured Gson instance.
 * Each helper catches parse failures, logs them and hands back a neutral result: null for single
 * objects and strings, null for parseList, and an empty or partly filled collection for toList and
 * toSet. The list and set helpers walk the top-level JSON array and convert each element on its
 * own against the given class.
 */
package com.hihonor.android.thememanager.utils;

import android.text.TextUtils;

import com.google.common.reflect.TypeParameter;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hihonor.android.thememanager.http.GsonTypeAdapterFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.LogUtil2;
import unnamed.MiscHelper;

public class GsonUtils {
    /**
     * Every helper here reads this one public, reassignable instance. Dates are read and written
     * with the given pattern, and GsonTypeAdapterFactory is consulted before Gson's built-in
     * adapters. The null checks below guard the case where the field has been set to null.
     */
    public static Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
            .create();

    private GsonUtils() {
    }

    /**
     * Returns null in three cases: gson is null, the text is malformed (logged as a syntax error),
     * or any other exception is thrown (logged through MiscHelper). Callers must therefore
     * null-check the result.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        T result = null;
        try {
            if (gson != null) {
                result = gson.fromJson(json, type);
            }
        } catch (JsonSyntaxException e) {
            LogUtil2.error("GsonUtils", "fromJson -- JsonSyntaxException：" + LogUtil2.printException(e));
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("fromJson -- Exception："), "GsonUtils");
        }
        return result;
    }

    public static <T> List<T> parseList(String jsonData, Class<T> cls) {
        List<T> data;
        try {
            // Guava's TypeToken.where swaps the real class in for T. Gson then receives, for
            // example, List<ThemeInfo> rather than an erased List<T>, so each element is built as
            // that class and not as a map. Only JsonSyntaxException is caught here, which gives
            // null; any other exception goes to the caller.
            Type type = new TypeToken<List<T>>() {
            }.where(new TypeParameter<T>() {
            }, cls).getType();
            data = gson.fromJson(jsonData, type);
        } catch (JsonSyntaxException e) {
            LogUtil2.error("GsonUtils", "parseList -- JsonSyntaxException：" + LogUtil2.printException(e));
            data = null;
        }
        return data;
    }

    public static String toJson(Object src) {
        String json = null;
        try {
            if (gson != null) {
                json = gson.toJson(src);
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("toJson -- Exception："), "GsonUtils");
        }
        return json;
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // Null, empty and whitespace-only input all give an empty list without touching the
        // parser.
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(json.trim())) {
            return list;
        }
        try {
            if (gson != null) {
                JsonParser parser = new JsonParser();
                // getAsJsonArray throws when the top level is not an array; the generic catch
                // below turns that into an empty list. Elements are converted one at a time, so if
                // the third element fails, the list comes back holding the first two.
                JsonArray array = parser.parse(json).getAsJsonArray();
                for (JsonElement elem : array) {
                    list.add(gson.fromJson(elem, clazz));
                }
            }
        } catch (JsonSyntaxException e) {
            LogUtil2.error("GsonUtils", "toList -- JsonSyntaxException：" + LogUtil2.printException(e));
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("toList -- Exception："), "GsonUtils");
        }
        return list;
    }

    public static <T> Set<T> toSet(String json, Class<T> clazz) {
        Set<T> set = new HashSet<>();
        try {
            // Only null or empty text is skipped here; whitespace still reaches the parser.
            // Elements that are equal by the class's equals and hashCode collapse into one entry.
            // Only JsonSyntaxException is caught, so any other exception reaches the caller.
            if (gson != null && !TextUtils.isEmpty(json)) {
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(json).getAsJsonArray();
                for (JsonElement elem : array) {
                    set.add(gson.fromJson(elem, clazz));
                }
            }
        } catch (JsonSyntaxException e) {
            LogUtil2.error("GsonUtils", "toSet -- JsonSyntaxException：" + LogUtil2.printException(e));
        }
        return set;
    }
}
