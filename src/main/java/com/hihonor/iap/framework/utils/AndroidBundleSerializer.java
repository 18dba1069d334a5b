/*
 * Converts Android Bundles to and from Gson JSON trees. serialize handles nested Bundles itself
 * and leaves every other value to Gson. deserialize rebuilds a Bundle, recursing into nested
 * objects and using putNumber to choose the narrowest numeric type.
 */
package com.hihonor.iap.framework.utils;

import android.os.Bundle;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Gson adapter for Bundle: each key becomes a JSON member. On reading, strings, booleans,
 * numbers (int, long or double as they fit) and nested objects (as Bundles) come back.
 */
public class AndroidBundleSerializer implements JsonSerializer<Bundle>, JsonDeserializer<Bundle> {
    @Override
    public JsonElement serialize(Bundle src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        for (String key : src.keySet()) {
            Object value = src.get(key);
            if (value instanceof Bundle) {
                json.add(key, serialize((Bundle) value, typeOfSrc, context));
            } else {
                json.add(key, context.serialize(value));
            }
        }
        return json;
    }

    @Override
    public Bundle deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
        Bundle bundle = new Bundle();
        // A null or non-object element gives an empty Bundle rather than an error.
        if (json == null || !json.isJsonObject()) {
            return bundle;
        }
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (value.isJsonObject()) {
                bundle.putBundle(key, deserialize(value, typeOfT, context));
            } else if (value.isJsonPrimitive()) {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    bundle.putBoolean(key, primitive.getAsBoolean());
                } else if (primitive.isNumber()) {
                    putNumber(bundle, key, primitive.getAsNumber());
                } else {
                    bundle.putString(key, primitive.getAsString());
                }
            } else if (!value.isJsonNull()) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    /**
     * The test runs on the double value. Whole numbers in int range become int, so 42 and also 2.0
     * are stored with putInt. Whole numbers below 9e18 in size become long, so 5000000000 is
     * stored with putLong. Fractions and larger values become double, for example 2.5 or 1e19.
     */
    private static void putNumber(Bundle bundle, String key, Number number) {
        double d = number.doubleValue();
        if (d == Math.rint(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE) {
            bundle.putInt(key, number.intValue());
        } else if (d == Math.rint(d) && Math.abs(d) < 9.0E18) {
            bundle.putLong(key, number.longValue());
        } else {
            bundle.putDouble(key, d);
        }
    }
}
