/*
 * Converts ReportInfoModel to and from a JSON object with six string properties, keyed by the
 * names in options. fromJson reads keys in any order into locals and records which keys appeared.
 * It then builds a ReportInfoModel with its no-argument constructor and assigns only the
 * properties whose keys were present. toJson writes all six names in the fixed order of options,
 * passes each value through the one shared string adapter, and rejects a null model.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.MoshiAdapters

class ReportInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReportInfoModel>() {
    /**
     * selectName returns a name's position in this list, so the order here must match the branch
     * numbers in fromJson, from activityId at 0 to spaceCode at 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "activityId",
        "apiCode",
        "displayExpirationTime",
        "launchId",
        "requestId",
        "spaceCode"
    )

    /**
     * This one adapter instance serves all six properties, although it is requested under the
     * activityId name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        MoshiAdapters.adapterFor(
            moshi,
            String::class.java,
            "activityId",
            "moshi.adapter(String::cl…emptySet(), \"activityId\")"
        )

    /**
     * Capacity 37 is the exact length of the result: 21 characters of prefix, 15 of
     * ReportInfoModel and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ReportInfoModel").append(')')
    }

    override fun fromJson(reader: JsonReader): ReportInfoModel {
        var activityId: String? = null
        var apiCode: String? = null
        var displayExpirationTime: String? = null
        var launchId: String? = null
        var requestId: String? = null
        var spaceCode: String? = null
        // Each flag becomes 1 once its key is read, so a key sent as null can be told apart from a
        // key that never arrived.
        var activityIdSet = 0
        var apiCodeSet = 0
        var displayExpirationTimeSet = 0
        var launchIdSet = 0
        var requestIdSet = 0
        var spaceCodeSet = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    activityId = nullableStringAdapter.fromJson(reader)
                    activityIdSet = 1
                }

                1 -> {
                    apiCode = nullableStringAdapter.fromJson(reader)
                    apiCodeSet = 1
                }

                2 -> {
                    displayExpirationTime = nullableStringAdapter.fromJson(reader)
                    displayExpirationTimeSet = 1
                }

                3 -> {
                    launchId = nullableStringAdapter.fromJson(reader)
                    launchIdSet = 1
                }

                4 -> {
                    requestId = nullableStringAdapter.fromJson(reader)
                    requestIdSet = 1
                }

                5 -> {
                    spaceCode = nullableStringAdapter.fromJson(reader)
                    spaceCodeSet = 1
                }

                -1 -> {
                    // On -1, selectName has not consumed the name, so both the unknown name and
                    // its value are skipped to leave the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ReportInfoModel()
        // Only keys present in the input overwrite the model's own values: {"apiCode":null} sets
        // apiCode to null, while {} leaves it as constructed, and a repeated key keeps the last
        // value read.
        if (activityIdSet != 0) {
            result.activityId = activityId
        }
        if (apiCodeSet != 0) {
            result.apiCode = apiCode
        }
        if (displayExpirationTimeSet != 0) {
            result.displayExpirationTime = displayExpirationTime
        }
        if (launchIdSet != 0) {
            result.launchId = launchId
        }
        if (requestIdSet != 0) {
            result.requestId = requestId
        }
        if (spaceCodeSet != 0) {
            result.spaceCode = spaceCode
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ReportInfoModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values."
            )
        }
        writer.beginObject()
        writer.name("activityId")
        nullableStringAdapter.toJson(writer, value_.activityId)
        writer.name("apiCode")
        nullableStringAdapter.toJson(writer, value_.apiCode)
        writer.name("displayExpirationTime")
        nullableStringAdapter.toJson(writer, value_.displayExpirationTime)
        writer.name("launchId")
        nullableStringAdapter.toJson(writer, value_.launchId)
        writer.name("requestId")
        nullableStringAdapter.toJson(writer, value_.requestId)
        writer.name("spaceCode")
        nullableStringAdapter.toJson(writer, value_.spaceCode)
        writer.endObject()
    }
}
