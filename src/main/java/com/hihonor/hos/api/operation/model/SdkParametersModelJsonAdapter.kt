/*
 * Maps SdkParametersModel to and from a JSON object with four properties, appId, key, path and
 * type, which are all nullable strings handled by one shared adapter. Reading collects the values
 * and their presence flags, then applies only the present ones to a model made with the
 * no-argument constructor. Writing emits all four names in a fixed order. A null model passed to
 * toJson throws instead of being written as JSON null.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [SdkParametersModel]
 */
public class SdkParametersModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<SdkParametersModel>() {
    /**
     * The index order here (appId 0, key 1, path 2, type 3) must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appId", "key", "path",
            "type")

    /**
     * This single adapter serves all four properties, although it is requested under the name
     * appId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "appId")

    override fun fromJson(reader: JsonReader): SdkParametersModel {
        var appId: String? = null
        var key: String? = null
        var path: String? = null
        var type: String? = null

        reader.beginObject()
        var appIdSet = 0
        var keySet = 0
        var pathSet = 0
        var typeSet = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appId = nullableStringAdapter.fromJson(reader)
                    appIdSet = 1
                }
                1 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    keySet = 1
                }
                2 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    pathSet = 1
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the entire unknown value, nested structures included, so the
                    // loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A property absent from the input keeps the constructor's value, while "path":null sets
        // path to null because pathSet is still raised.
        return SdkParametersModel().apply {
            if (appIdSet == 1) {
                this.appId = appId
            }
            if (keySet == 1) {
                this.key = key
            }
            if (pathSet == 1) {
                this.path = path
            }
            if (typeSet == 1) {
                this.type = type
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: SdkParametersModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        nullableStringAdapter.toJson(writer, value_.appId)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * Capacity 40 is the exact output length: 21 for "GeneratedJsonAdapter(", 18 for
     * "SdkParametersModel" and 1 for ')'.
     */
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SdkParametersModel").append(')')
    }
}
