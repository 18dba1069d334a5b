/*
 * JSON helpers around Gson: readers turn text into an object, a typed list, a list of maps or a
 * map, and writers emit a filtered or a full form. The filtered writer drops fields named sign,
 * jwtToken or escape, while toJsonWithHeader keeps them. Both shared Gson instances are built
 * once; fromJsonList and toMap build new ones on every call.
 */
package com.hihonor.privacy.ams.common.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    private static final Gson defaultGson = new Gson();

    // Leaves out the sign, jwtToken and escape fields when serializing
    private static final Gson skipFieldGson = new GsonBuilder()
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                // Matching uses the field name alone, so a field with one of these names is
                // dropped in nested classes too.
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getName().equals("sign") || f.getName().equals("jwtToken") || f.getName().equals("escape");
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();


    public static <T> T fromJson(String json, Class<T> targetClass) {
        return defaultGson.fromJson(json, targetClass);
    }
    public static <T> List<T> fromJsonList(String json, Class<T> targetClass) {
        List<T> tList = new ArrayList<>();
        // getAsJsonArray throws when the top-level JSON is not an array; each element is then
        // decoded separately.
        JsonArray jsonArray = JsonParser.parseString(json).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement jsonElement : jsonArray) {
            tList.add(gson.fromJson(jsonElement,targetClass));
        }
        return tList;
    }
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // With a null class T is erased, so elements come back as Gson's defaults, such as maps
        // for objects and Double for numbers.
        Type type = cls == null ? new TypeToken<List<T>>(){}.getType()
                : TypeToken.getParameterized(List.class, cls).getType();
        return defaultGson.fromJson(json, type);
    }
    public static String toJson(Object object) {
        return skipFieldGson.toJson(object);
    }

    public static String toJsonWithHeader(Object object) {
        return defaultGson.toJson(object);
    }

    public static <T> List<Map<String, T>> toListMap(String json, Class<T> cls) {
        Type type = cls == null ? new TypeToken<List<Map<String, T>>>(){}.getType()
                : TypeToken.getParameterized(List.class,
                        TypeToken.getParameterized(Map.class, String.class, cls).getType()).getType();

        return defaultGson.fromJson(json, type);
    }

    public static <T> Map<String, T> toMap(String json){
        // LAZILY_PARSED_NUMBER keeps numbers unparsed until read, so a value like 7 is not turned
        // into 7.0.
        Type type = new TypeToken<Map<String,T>>(){}.getType();
        return new GsonBuilder()
                .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
                .create().fromJson(json,type);
    }
}
