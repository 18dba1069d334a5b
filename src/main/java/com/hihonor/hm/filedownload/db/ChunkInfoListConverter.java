package com.hihonor.hm.filedownload.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.DownloadTempInfo;

/**
 * Room 类型转换器
 */
public class ChunkInfoListConverter {

    // Converter for List<DownloadTempInfo> to String
    @TypeConverter
    public static String fromChunkInfoList(List<DownloadTempInfo> chunkInfoList) {
        // Null passes through in both directions, so a null list is stored as SQL NULL and not as
        // the text "null".
        if (chunkInfoList == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(chunkInfoList);
    }

    // Converter for String to List<DownloadTempInfo>
    @TypeConverter
    public static List<DownloadTempInfo> toChunkInfoList(String data) {
        if (data == null) {
            return null;
        }
        // TypeToken keeps the generic element type, so Gson builds DownloadTempInfo objects and
        // not plain maps.
        Type listType = new TypeToken<List<DownloadTempInfo>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(data, listType);
    }
}
