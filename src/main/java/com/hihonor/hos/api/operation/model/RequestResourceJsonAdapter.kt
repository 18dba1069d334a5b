/*
 * Converts RequestResource to and from a JSON object with five untyped properties. fromJson
 * collects values by key into locals and passes all five to the constructor, so any key missing
 * from the input becomes null. toJson writes the five names in the fixed order of options, each
 * through one shared adapter for Any values.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.MoshiAdapters

class RequestResourceJsonAdapter(moshi: Moshi) : JsonAdapter<RequestResource>() {
    /**
     * Positions here are the branch numbers in fromJson, from sdkVersionCode at 0 to switches at
     * 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sdkVersionCode",
        "cityCode",
        "isRequestLocation",
        "boothInfo",
        "switches"
    )

    private val nullableAnyAdapter: JsonAdapter<Any?> = MoshiAdapters.adapterFor(
        moshi,
        Any::class.java,
        "sdkVersionCode",
        "moshi.adapter(Any::class…,\n      \"sdkVersionCode\")"
    )

    /**
     * 37 = 21 for the prefix + 15 for RequestResource + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RequestResource").append(')')
    }

    override fun fromJson(reader: JsonReader): RequestResource {
        var sdkVersionCode: Any? = null
        var cityCode: Any? = null
        var isRequestLocation: Any? = null
        var boothInfo: Any? = null
        var switches: Any? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sdkVersionCode = nullableAnyAdapter.fromJson(reader)

                1 -> cityCode = nullableAnyAdapter.fromJson(reader)

                2 -> isRequestLocation = nullableAnyAdapter.fromJson(reader)

                3 -> boothInfo = nullableAnyAdapter.fromJson(reader)

                4 -> switches = nullableAnyAdapter.fromJson(reader)

                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped first and
                    // then its value, whatever its shape.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No presence flags are kept here: absent keys and keys sent as null both reach the
        // constructor as null, and a repeated key keeps its last value.
        return RequestResource(
            sdkVersionCode,
            cityCode,
            isRequestLocation,
            boothInfo,
            switches
        )
    }

    override fun toJson(writer: JsonWriter, value_: RequestResource?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values."
            )
        }
        writer.beginObject()
        writer.name("sdkVersionCode")
        nullableAnyAdapter.toJson(writer, value_.sdkVersionCode)
        writer.name("cityCode")
        nullableAnyAdapter.toJson(writer, value_.cityCode)
        writer.name("isRequestLocation")
        nullableAnyAdapter.toJson(writer, value_.isRequestLocation)
        writer.name("boothInfo")
        nullableAnyAdapter.toJson(writer, value_.boothInfo)
        writer.name("switches")
        nullableAnyAdapter.toJson(writer, value_.switches)
        writer.endObject()
    }
}
