/*
 * Reads and writes SdkParamLinkModel as a JSON object with three properties: the two strings share
 * one nullable string adapter, and parameters goes through the SdkParametersModel adapter.
 * fromJson records which names were present and assigns only those onto a model built with its
 * no-argument constructor. Absent names therefore keep the constructor's values, while an explicit
 * null overwrites them. toJson always writes all three names in a fixed order and throws on a null
 * model.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [SdkParamLinkModel]
 */
public class SdkParamLinkModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<SdkParamLinkModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("minVersionCode",
            "parameters", "pkgName")

    /**
     * This adapter is requested under the name minVersionCode, but it also reads and writes
     * pkgName, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "minVersionCode")

    private val nullableSdkParametersModelAdapter: JsonAdapter<SdkParametersModel?> =
            moshi.adapter(SdkParametersModel::class.java, emptySet(), "parameters")

    override fun fromJson(reader: JsonReader): SdkParamLinkModel {
        var minVersionCode: String? = null
        var parameters: SdkParametersModel? = null
        var pkgName: String? = null

        reader.beginObject()
        var minVersionCodeSet = 0
        var parametersSet = 0
        var pkgNameSet = 0

        // Unknown names are skipped together with their values, and a repeated name overwrites the
        // earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    minVersionCode = nullableStringAdapter.fromJson(reader)
                    minVersionCodeSet = 1
                }
                1 -> {
                    parameters = nullableSdkParametersModelAdapter.fromJson(reader)
                    parametersSet = 1
                }
                2 -> {
                    pkgName = nullableStringAdapter.fromJson(reader)
                    pkgNameSet = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A property whose name was absent keeps the constructor's value; "pkgName":null still
        // raises pkgNameSet, so pkgName becomes null.
        return SdkParamLinkModel().apply {
            if (minVersionCodeSet == 1) {
                this.minVersionCode = minVersionCode
            }
            if (parametersSet == 1) {
                this.parameters = parameters
            }
            if (pkgNameSet == 1) {
                this.pkgName = pkgName
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: SdkParamLinkModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minVersionCode")
        nullableStringAdapter.toJson(writer, value_.minVersionCode)
        writer.name("parameters")
        nullableSdkParametersModelAdapter.toJson(writer, value_.parameters)
        writer.name("pkgName")
        nullableStringAdapter.toJson(writer, value_.pkgName)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact output length: 21 for "GeneratedJsonAdapter(", 17 for
     * "SdkParamLinkModel" and 1 for ')'.
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SdkParamLinkModel").append(')')
    }
}
