package com.hihonor.mcs.intelligence.visionkit.utils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Optional;

/**
 * The vision kit's one Gson. fromJson gives an empty Optional for null or empty text and for text
 * that does not parse, so callers never see a parse exception.
 */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static Gson getInstance() {
        return GSON;
    }

    public static String toJson(@Nullable Object object) {
        return GSON.toJson(object);
    }

    public static <T> Optional<T> fromJson(@Nullable String json, Class<T> type) {
        return fromJson(json, (Type) type);
    }

    public static <T> Optional<T> fromJson(@Nullable String json, Type type) {
        if (json == null || json.isEmpty()) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(GSON.fromJson(json, type));
        } catch (JsonParseException e) {
            return Optional.empty();
        }
    }
}
