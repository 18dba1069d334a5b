/*
 * Converts SwitchData to and from JSON, with key and status both required non-null strings. Unlike
 * the other adapters in this package, reading enforces these rules. An explicit null throws at
 * once, and a missing name throws after the object is closed, so a SwitchData is built only when
 * both values are present.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [SwitchData]
 */
public class SwitchDataJsonAdapter(moshi: Moshi) : JsonAdapter<SwitchData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "status")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "key")

    public override fun fromJson(reader: JsonReader): SwitchData {
        var key: String? = null
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // stringAdapter is non-nullable, so a JSON null is caught here and reported
                    // against the key property; status below follows the same rule.
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                }
                1 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis throws cover a name that never appeared; for example, {"key":"a"} fails on
        // status.
        return SwitchData(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SwitchData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    /**
     * Capacity 32 is the exact output length: 21 for "GeneratedJsonAdapter(", 10 for "SwitchData"
     * and 1 for ')'.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SwitchData").append(')')
    }
}
