/*
 * Converts PositionInfoModel to and from a JSON object with Moshi. fromJson matches each key
 * against options, reads its value with the Int or String adapter held in a field, and records
 * which keys were present. Only the keys that were present are copied onto a newly constructed
 * model. toJson writes all four properties in a fixed order through the same adapters, so both
 * directions share one adapter per value type.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import unnamed.MoshiAdapters

/**
 * PositionInfoModelJsonAdapter
 *
 */
class PositionInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PositionInfoModel>() {

    /**
     * The order of keys here sets the indexes that selectName returns, so expectIndex must stay 0
     * and sortingIndex 3 to match the branches in fromJson; inserting or moving a key shifts every
     * later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "expectIndex",
        "indexWeight",
        "positionGroup",
        "sortingIndex",
    )

    /**
     * One Int? adapter serves expectIndex, indexWeight and sortingIndex alike, although only the
     * first field's name is passed when it is fetched.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        MoshiAdapters.adapterFor(moshi, Int::class.javaObjectType, "expectIndex",
                              "moshi.adapter(Int::class\u2026mptySet(), \"expectIndex\")")

    private val nullableStringAdapter: JsonAdapter<String?> =
        MoshiAdapters.adapterFor(moshi, String::class.java, "positionGroup",
                              "moshi.adapter(String::cl\u2026tySet(), \"positionGroup\")")

    /**
     * The capacity of 39 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 17 for the model name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PositionInfoModel").append(')')
    }

    override fun fromJson(reader: JsonReader): PositionInfoModel {
        var expectIndex: Int? = null
        var indexWeight: Int? = null
        var positionGroup: String? = null
        var sortingIndex: Int? = null
        // Each flag becomes 1 once its key is seen, even when the JSON value is null, so an absent
        // key can be told apart from an explicit null.
        var expectIndexSet: Int = 0
        var indexWeightSet: Int = 0
        var positionGroupSet: Int = 0
        var sortingIndexSet: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key; a key that
            // appears twice overwrites its earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    expectIndexSet = 1
                    expectIndex = nullableIntAdapter.fromJson(reader)
                }

                1 -> {
                    indexWeightSet = 1
                    indexWeight = nullableIntAdapter.fromJson(reader)
                }

                2 -> {
                    positionGroupSet = 1
                    positionGroup = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    sortingIndexSet = 1
                    sortingIndex = nullableIntAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys keep whatever the no-argument constructor gives, while present keys,
        // including explicit nulls, overwrite it.
        return PositionInfoModel().apply {
            if (expectIndexSet == 1) {
                this.expectIndex = expectIndex
            }
            if (indexWeightSet == 1) {
                this.indexWeight = indexWeight
            }
            if (positionGroupSet == 1) {
                this.positionGroup = positionGroup
            }
            if (sortingIndexSet == 1) {
                this.sortingIndex = sortingIndex
            }
        }
    }

    /**
     * A null model is rejected rather than written as JSON null; every property is then written,
     * and whether the null ones appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PositionInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("expectIndex")
        nullableIntAdapter.toJson(writer, value_.expectIndex)
        writer.name("indexWeight")
        nullableIntAdapter.toJson(writer, value_.indexWeight)
        writer.name("positionGroup")
        nullableStringAdapter.toJson(writer, value_.positionGroup)
        writer.name("sortingIndex")
        nullableIntAdapter.toJson(writer, value_.sortingIndex)
        writer.endObject()
    }
}
