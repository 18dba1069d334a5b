/*
 * Moshi adapter that maps a JSON object with string keys detailId and partnerId to and from a
 * DownloadParamModel. Reading walks the keys, keeps the last value seen for each, and then copies
 * only the keys that were present onto a model made by the no-argument constructor. Writing always
 * emits both names in the same order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DownloadParamModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DownloadParamModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("detailId", "partnerId")
    /**
     * A single nullable String adapter is shared by both keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "detailId")

    override fun fromJson(reader: JsonReader): DownloadParamModel {
        var detailId: String? = null
        var partnerId: String? = null
        // A key present with JSON null still sets its flag, so null is assigned; a missing key
        // leaves the constructor's value.
        var detailId_set = false
        var partnerId_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    detailId = this.nullableStringAdapter.fromJson(reader)
                    detailId_set = true
                }
                1 -> {
                    partnerId = this.nullableStringAdapter.fromJson(reader)
                    partnerId_set = true
                }
                -1 -> {
                    // Names outside the options list give -1 and are skipped together with their
                    // values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }


        reader.endObject()
        val result = DownloadParamModel()
        if (detailId_set) {
            result.detailId = detailId
        }
        if (partnerId_set) {
            result.partnerId = partnerId
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: DownloadParamModel?) {
        if (value_ == null) {
            // A null model is refused; use the nullSafe() wrapper to write nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("detailId")
        this.nullableStringAdapter.toJson(writer, value_.detailId)

        writer.name("partnerId")
        this.nullableStringAdapter.toJson(writer, value_.partnerId)

        writer.endObject()
    }

    override fun toString(): kotlin.String {
        // 40 = 21 characters for "GeneratedJsonAdapter(" + 18 for "DownloadParamModel" + 1 for
        // ")".
        return buildString(40) { append("GeneratedJsonAdapter(").append("DownloadParamModel").append(')') }
    }
}
