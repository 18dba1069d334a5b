/*
 * Converts FreControlResult to and from a JSON object for Moshi. fromJson walks the object's keys
 * once and matches each against the options table by index. It hands each value to either a shared
 * nullable string adapter or a boolean adapter, and skips unknown keys. After the object closes it
 * builds the result, which fails if trigger was never set. toJson writes all seven keys in a fixed
 * order, including keys whose values are null.
 */
package com.hihonor.hos.provider.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util
import unnamed.MoshiAdapters

/**
 * FreControlResult的Moshi JSON适配器
 */
class FreControlResultJsonAdapter(moshi: Moshi) : JsonAdapter<FreControlResult>() {
    /**
     * selectName returns each name's position in this table, so this order must match the numbered
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "identifies",
        "trigger",
        "frequencyCtrlId",
        "frequencyCtrlFlag",
        "frequencyCtrlType",
        "uniqueId",
        "extra"
    )

    private val nullableStringAdapter = MoshiAdapters.adapterFor(
        moshi,
        String::class.java,
        "identifies",
        "moshi.adapter(String::cl…emptySet(), \"identifies\")"
    )

    private val booleanAdapter = MoshiAdapters.adapterFor(
        moshi,
        Boolean::class.javaPrimitiveType!!,
        "trigger",
        "moshi.adapter(Boolean::c…tySet(),\n      \"trigger\")"
    )

    override fun fromJson(reader: JsonReader): FreControlResult {
        var identifies: String? = null
        var trigger: Boolean? = null
        var frequencyCtrlId: String? = null
        var frequencyCtrlFlag: String? = null
        var freType: String? = null
        var uniqueId: String? = null
        var extra: String? = null
        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> identifies = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for trigger throws here at once, while a missing trigger
                // key is only caught when the result is constructed.
                1 -> trigger = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "trigger",
                        "trigger",
                        reader
                    )
                2 -> frequencyCtrlId = nullableStringAdapter.fromJson(reader)
                3 -> frequencyCtrlFlag = nullableStringAdapter.fromJson(reader)
                4 -> freType = nullableStringAdapter.fromJson(reader)
                5 -> uniqueId = nullableStringAdapter.fromJson(reader)
                6 -> extra = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"trigger":true} yields a result with trigger true and every string null, while
        // {"identifies":"x"} throws because trigger was never set.
        return FreControlResult(
            identifies,
            trigger
                ?: throw Util.missingProperty("trigger", "trigger", reader),
            frequencyCtrlId,
            frequencyCtrlFlag,
            freType,
            uniqueId,
            extra
        )
    }

    override fun toJson(writer: JsonWriter, value_: FreControlResult?) {
        // A null value is rejected here; wrapping the adapter with nullSafe handles null before
        // this method is reached.
        if (value_ == null) {
            throw java.lang.NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("identifies")
        nullableStringAdapter.toJson(writer, value_.identifies)
        writer.name("trigger")
        booleanAdapter.toJson(writer, value_.trigger)
        writer.name("frequencyCtrlId")
        nullableStringAdapter.toJson(writer, value_.frequencyCtrlId)
        writer.name("frequencyCtrlFlag")
        nullableStringAdapter.toJson(writer, value_.frequencyCtrlFlag)
        writer.name("frequencyCtrlType")
        nullableStringAdapter.toJson(writer, value_.frequencyCtrlType)
        writer.name("uniqueId")
        nullableStringAdapter.toJson(writer, value_.uniqueId)
        writer.name("extra")
        nullableStringAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(38) { append("GeneratedJsonAdapter(").append("FreControlResult").append(')') }
    }
}
