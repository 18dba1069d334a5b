package com.hihonor.mcs.intelligence.visionkit.operationcloudconfig.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.lang.reflect.Modifier;

public class JsonUtil {

    private static final String TAG = "JsonUtil";

    /**
     * getGson
     *
     * @return Gson return Gson
     */
    public static Gson getGson() {
        return GsonHolder.INSTANCE;
    }

    /**
     * to json
     *
     * @param src src object
     * @param <T> generic object
     * @return String json format
     */
    public static <T> String toJson(T src) {
        // A null source gives an empty string, not the Gson literal "null".
        if (src == null) {
            return "";
        }
        return getGson().toJson(src);
    }

    /**
     * Holder idiom: Gson is built on the first getGson call, and JVM class initialization makes
     * that thread-safe. Transient and static fields are never serialized.
     */
    private static class GsonHolder {
        private static final Gson INSTANCE =
                new GsonBuilder().excludeFieldsWithModifiers(
                        Modifier.TRANSIENT, Modifier.STATIC
                ).create();
    }

    /**
     * to JSONObject
     *
     * @param json json string
     * @return JsonObject JsonObject instance
     */
    @Nullable
    public static JsonObject parseJson(String json) {
        // Null or empty input returns null without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JsonObject jsonObject = null;
        try {
            // Valid JSON that is not an object, such as "[1]", makes getAsJsonObject throw
            // IllegalStateException, and that also ends in null.
            jsonObject = new JsonParser().parse(json).getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException exception) {
            VisionLog.error(TAG, "parseJson err.");
        }
        return jsonObject;
    }

    /**
     * get Element from jsonObject
     *
     * @param object json element
     * @param name   element name
     * @return JsonElement value
     */
    @Nullable
    public static JsonElement getJsonElement(JsonElement object, String name) {
        // Any non-object input, including null, gives null instead of throwing.
        if (object instanceof JsonObject) {
            return object.getAsJsonObject().get(name);
        }
        return null;
    }

    /**
     * get jsonArray form json
     *
     * @param object json element
     * @param name   element name
     * @return jsonArray value
     */
    public static JsonArray getJsonArray(JsonElement object, String name) {
        JsonElement json = getJsonElement(object, name);
        return asJsonArray(json);
    }

    /**
     * as JSONArray
     *
     * @param json JsonElement
     * @return jsonArray value
     */
    @Nullable
    public static JsonArray asJsonArray(JsonElement json) {
        if (json instanceof JsonArray) {
            return (JsonArray) json;
        }
        return null;
    }

    /**
     * get value from jsonObject by name
     *
     * @param object Json object
     * @param name   value name
     * @return Json object value
     */
    @Nullable
    public static String getString(JsonObject object, String name) {
        if (object == null) {
            return null;
        }
        JsonElement element = object.get(name);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        try {
            // A JSON object value makes getAsString throw UnsupportedOperationException, which is
            // turned into null.
            return element.getAsString();
        } catch (UnsupportedOperationException exception) {
            VisionLog.info(TAG, "get string exception");
            return null;
        }
    }

    /**
     * getString
     *
     * @param object json object
     * @param name   json name
     * @return String string
     */
    public static String getString(JsonElement object, String name) {
        // A missing key gives "" here, while the JsonObject overload gives null. The overload is
        // chosen by the argument's static type.
        final JsonElement json = getJsonElement(object, name);
        return asString(json, "");
    }

    /**
     * getString
     *
     * @param object json object
     * @param name   json name
     * @param def    default string
     * @return String string
     */
    public static String getString(JsonElement object, String name, String def) {
        final JsonElement json = getJsonElement(object, name);
        return asString(json, def);
    }

    /**
     * as string
     *
     * @param json json element
     * @param def  json default value
     * @return String return string
     */
    public static String asString(JsonElement json, String def) {
        // Primitives return their raw text without quotes, and objects and arrays return their
        // JSON text. JsonNull is neither a primitive nor null, so it returns "null". Only a
        // missing element gives def.
        if (json instanceof JsonPrimitive) {
            return json.getAsString();
        }
        return (json != null) ? json.toString() : def;
    }
}
