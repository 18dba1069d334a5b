/*
 * Converts objects to JSON and back with a fresh Gson per call. Null input, parse failures and
 * null results all become an empty Optional, and a failure is logged with only the exception's
 * class name.
 */
package com.hihonor.intellianalytics.utils.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.Optional;

/**
 * JSON conversion of the intelligence gateway kit; failures give an empty Optional.
 */
public final class GsonUtils {
    private static final String TAG = "GsonUtils";

    private GsonUtils() {
    }

    public static Gson createInstanceByDefault() {
        // Without HTML escaping, characters such as <, > and & are written as they are instead of
        // as unicode escapes.
        return new GsonBuilder().disableHtmlEscaping().create();
    }

    public static Optional<String> parseObjectToStr(Object object) {
        if (object == null) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(createInstanceByDefault().toJson(object));
        } catch (JsonParseException | IllegalArgumentException e) {
            RunLog.e(TAG, "parseObjectToStr: " + e.getClass().getSimpleName());
            return Optional.empty();
        }
    }

    /**
     * Null or empty text gives empty without parsing. Malformed JSON throws a JsonParseException
     * subtype, which is logged and mapped to empty. Text such as "null" parses to null and
     * likewise ends up empty.
     */
    public static <T> Optional<T> parseStrToObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(createInstanceByDefault().fromJson(json, clazz));
        } catch (JsonParseException | IllegalArgumentException e) {
            RunLog.e(TAG, "parseStrToObject: " + e.getClass().getSimpleName());
            return Optional.empty();
        }
    }
}
