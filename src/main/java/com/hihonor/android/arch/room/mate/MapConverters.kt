/*
 * Room converters that store a Map<String, String> column as Gson JSON text and parse it back.
 */
package com.hihonor.android.arch.room.mate

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Map<String,String>供Room支持
 */
class MapConverters {
    private val gson = Gson()

    @TypeConverter
    fun fromMap(map: Map<String, String>?): String {
        // A null map is saved as "{}", so the column never stores null.
        return gson.toJson(map ?: emptyMap<String, String>())
    }

    @TypeConverter
    fun toMap(json: String?): Map<String, String> {
        // Null or empty text yields an empty map without calling Gson.
        return if (json.isNullOrEmpty()) {
            emptyMap()
        } else {
            // TypeToken keeps the generic map types that erasure would lose.
            val type = object : TypeToken<Map<String, String>>() {}.type
            gson.fromJson(json, type)
        }
    }
}
