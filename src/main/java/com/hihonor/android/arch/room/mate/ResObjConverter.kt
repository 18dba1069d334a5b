/*
 * Lets Room store a ResObj column as Gson JSON text and read it back.
 */
package com.hihonor.android.arch.room.mate

import androidx.room.TypeConverter

import com.google.gson.Gson

class ResObjConverter {
    private val gson = Gson()

    @TypeConverter
    fun fromString(value: String?): ResObj? {
        // A null column yields null without parsing.
        return value?.let { gson.fromJson(it, ResObj::class.java) }
    }

    @TypeConverter
    fun toString(obj: ResObj?): String {
        return gson.toJson(obj) ?: ""
    }
}
