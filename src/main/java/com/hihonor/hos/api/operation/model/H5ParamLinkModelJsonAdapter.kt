/*
 * Maps H5ParamLinkModel to and from a JSON object with appName and deepLink keys. fromJson reads
 * the keys in any order and skips others. It then builds the model with its no-argument
 * constructor and copies over only the keys that appeared. toJson writes both keys through the
 * shared nullable String adapter.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class H5ParamLinkModelJsonAdapter(moshi: Moshi) : JsonAdapter<H5ParamLinkModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("appName", "deepLink")

    /**
     * One nullable String adapter serves both keys; the name argument is only the first field that
     * uses it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "appName")

    public override fun fromJson(reader: JsonReader): H5ParamLinkModel {
        var appName: String? = null
        // The _set flags tell a key sent as JSON null apart from a key that was absent.
        var appName_set: Boolean = false
        var deepLink: String? = null
        var deepLink_set: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appName = nullableStringAdapter.fromJson(reader)
                    appName_set = true
                }
                1 -> {
                    deepLink = nullableStringAdapter.fromJson(reader)
                    deepLink_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys leave the constructor's values in place, while an explicit null overwrites
        // them; a repeated key keeps its last value.
        val result: H5ParamLinkModel = H5ParamLinkModel()
        if (appName_set) {
            result.appName = appName
        }
        if (deepLink_set) {
            result.deepLink = deepLink
        }
        return result
    }

    public override fun toJson(writer: JsonWriter, `value_`: H5ParamLinkModel?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appName")
        nullableStringAdapter.toJson(writer, `value_`.appName)
        writer.name("deepLink")
        nullableStringAdapter.toJson(writer, `value_`.deepLink)
        writer.endObject()
    }

    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("H5ParamLinkModel").append(')')
    }
}
