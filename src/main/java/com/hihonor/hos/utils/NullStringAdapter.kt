/*
 * Moshi adapter that reads a JSON null as "" and any other token through nextString. Writing
 * passes the value straight through, so a null String is written back as a JSON null, not as "".
 */
package com.hihonor.hos.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

object NullStringAdapter : JsonAdapter<String>() {

    @FromJson
    override fun fromJson(reader: JsonReader): String? {
        return if (reader.peek() != JsonReader.Token.NULL) {
            reader.nextString()
        } else {
            // The null token must be consumed so the reader can move on to the next value.
            reader.nextNull<String>()
            ""
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: String?) {
        writer.value(value)
    }
}
