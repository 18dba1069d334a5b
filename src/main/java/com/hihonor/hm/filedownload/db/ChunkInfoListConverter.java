package com.hihonor.hm.filedownload.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.Chunk;

/**
 * Room 类型转换器
 */
public class ChunkInfoListConverter {

    // Converter for List<Chunk> to String
    @TypeConverter
    public static String fromChunkInfoList(List<Chunk> chunkInfoList) {
        // Null passes through in both directions, so a null list is stored as SQL NULL and not as
        // the text "null".
        if (chunkInfoList == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(chunkInfoList);
    }

    // Converter for String to List<Chunk>
    @TypeConverter
    public static List<Chunk> toChunkInfoList(String data) {
        if (data == null) {
            return null;
        }
        // TypeToken keeps the generic element type, so Gson builds Chunk objects and
        // not plain maps.
        Type listType = new TypeToken<List<Chunk>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(data, listType);
    }
}
