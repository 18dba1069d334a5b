/*
 * Moshi adapter between JSON strings and android.net.Uri. Reading returns null for a JSON null or
 * for any exception during reading or parsing. Writing turns a null Uri into "", so a value that
 * was null when read is written back as an empty string.
 */
package com.hihonor.hos.utils

import android.net.Uri

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

object UriAdapter : JsonAdapter<Uri>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Uri? {
        return if (reader.peek() != JsonReader.Token.NULL) {
            try {
                val uri = reader.nextString()
                Uri.parse(uri)
            } catch (ignore: Exception) {
                null
            }
        } else {
            // The null token is consumed so the reader stays positioned on the next value.
            reader.nextNull<Uri>()
            return null
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Uri?) {
        writer.value(value?.toString() ?: "")
    }
}
