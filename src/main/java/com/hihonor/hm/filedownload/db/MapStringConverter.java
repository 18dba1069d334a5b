/*
 * Room converter that stores a Map<String, String> as Gson JSON wrapped in Base64 text. It reads
 * the map back by decoding the Base64 and parsing the JSON with a TypeToken that keeps the key and
 * value types.
 */
package com.hihonor.hm.filedownload.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import unnamed.Base64Utils2;

/**
 * Room 类型转换器
 */
public class MapStringConverter {
    private Gson gson = new Gson();

    @TypeConverter
    public String fromMap(Map<String, String> map) {
        return Base64Utils2.encodeBase64(gson.toJson(map));
    }

    @TypeConverter
    public Map<String, String> toMap(String base64Json) {
        String json = Base64Utils2.decodeBase64(base64Json);
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}
