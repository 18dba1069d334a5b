/*
 * Moshi adapter that reads a JSON object with the keys instantLayoutInfo and
 * instantServiceBaseInfo into a DecorationInfoModel, and writes the model back out. Both nested
 * values go to adapters fetched from the Moshi instance at construction, so this class only walks
 * the keys and delegates each value. Reading fills a model built by its no-argument constructor
 * and sets only the fields whose keys were present.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DecorationInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DecorationInfoModel>() {
    /**
     * Key order sets the index that selectName returns: 0 for instantLayoutInfo, 1 for
     * instantServiceBaseInfo, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("instantLayoutInfo", "instantServiceBaseInfo")
    private val nullableInstantLayoutInfoModelAdapter: JsonAdapter<InstantLayoutInfoModel?> =
        moshi.adapter<InstantLayoutInfoModel?>(InstantLayoutInfoModel::class.java, emptySet(), "instantLayoutInfo")

    private val nullableInstantServiceBaseInfoModelAdapter: JsonAdapter<InstantServiceBaseInfoModel?> =
        moshi.adapter<InstantServiceBaseInfoModel?>(InstantServiceBaseInfoModel::class.java, emptySet(),
            "instantServiceBaseInfo")

    override fun fromJson(reader: JsonReader): DecorationInfoModel {
        var instantLayoutInfo: InstantLayoutInfoModel? = null
        var instantServiceBaseInfo: InstantServiceBaseInfoModel? = null
        // The _set flags tell an absent key from a key holding JSON null, so an explicit null
        // still overwrites the constructor's value.
        var instantLayoutInfo_set = false
        var instantServiceBaseInfo_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // If a key is repeated, it is read again and the last value wins.
                    instantLayoutInfo = this.nullableInstantLayoutInfoModelAdapter.fromJson(reader)
                    instantLayoutInfo_set = true
                }
                1 -> {
                    instantServiceBaseInfo = this.nullableInstantServiceBaseInfoModelAdapter.fromJson(reader)
                    instantServiceBaseInfo_set = true
                }
                -1 -> {
                    // An unknown key is consumed by skipping its name and then its value, so the
                    // loop moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }


        reader.endObject()
        val result = DecorationInfoModel()
        if (instantLayoutInfo_set) {
            result.instantLayoutInfo = instantLayoutInfo
        }
        if (instantServiceBaseInfo_set) {
            result.instantServiceBaseInfo = instantServiceBaseInfo
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: DecorationInfoModel?) {
        if (value_ == null) {
            // A null model is rejected; callers that may hold null must use the nullSafe() wrapper
            // named in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("instantLayoutInfo")
        this.nullableInstantLayoutInfoModelAdapter.toJson(writer, value_.instantLayoutInfo)

        writer.name("instantServiceBaseInfo")
        this.nullableInstantServiceBaseInfoModelAdapter.toJson(writer, value_.instantServiceBaseInfo)

        writer.endObject()
    }

    override fun toString(): kotlin.String {
        // Capacity 41 is the exact length: 21 characters for "GeneratedJsonAdapter(", 19 for the
        // model name and 1 for ")".
        return buildString(41) { append("GeneratedJsonAdapter(").append("DecorationInfoModel").append(')') }
    }
}
