/*
 * Maps PreloadAppInfoModel to and from a JSON object with two string keys, appPkgName and
 * landingPageUrl. fromJson reads both keys through one String? adapter, notes which keys appeared
 * and copies only those onto a new model. toJson writes both keys in the same order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import unnamed.MoshiAdapters

/**
 * PreloadAppInfoModelJsonAdapter
 *
 */
class PreloadAppInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<PreloadAppInfoModel>() {
    /**
     * [appPkgName],[landingPageUrl]
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appPkgName", "landingPageUrl")

    /**
     * This single String? adapter is reused for landingPageUrl, although only appPkgName is named
     * when it is fetched.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        MoshiAdapters.adapterFor(moshi, String::class.java, "appPkgName",
                              "moshi.adapter(String::cl\u2026emptySet(), \"appPkgName\")")

    /**
     * 41 = 21 for "GeneratedJsonAdapter(" + 19 for "PreloadAppInfoModel" + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PreloadAppInfoModel").append(
                ')')
    }

    override fun fromJson(reader: JsonReader): PreloadAppInfoModel {
        var appPkgName: String? = null
        var landingPageUrl: String? = null
        var appPkgNameSet: Int = 0
        var landingPageUrlSet: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 and 1 follow the order in options, and -1 means any other key, which is
            // skipped along with its value; for example {"x":1,"appPkgName":"a"} yields only
            // appPkgName = "a".
            when (reader.selectName(options)) {
                0 -> {
                    appPkgNameSet = 1
                    appPkgName = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    landingPageUrlSet = 1
                    landingPageUrl = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties without a flag keep the constructor's defaults, but an explicit null in the
        // JSON still overwrites them.
        return PreloadAppInfoModel().apply {
            if (appPkgNameSet == 1) {
                this.appPkgName = appPkgName
            }
            if (landingPageUrlSet == 1) {
                this.landingPageUrl = landingPageUrl
            }
        }
    }

    /**
     * Both keys are always emitted by name, and their null values follow the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PreloadAppInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("appPkgName")
        nullableStringAdapter.toJson(writer, value_.appPkgName)
        writer.name("landingPageUrl")
        nullableStringAdapter.toJson(writer, value_.landingPageUrl)
        writer.endObject()
    }
}
