/*
 * Maps a LinkMsgModel to and from a JSON object with six keys: five nested parameter objects, each
 * read by the adapter Moshi resolves for its model class, and an integer linkType. The options
 * list, the when-branch numbers and the six local/flag pairs line up by position, so fromJson
 * accepts keys in any order. It then copies into a freshly constructed model only the properties
 * whose keys appeared. toJson writes all six keys in fixed alphabetical order and throws on a null
 * model.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LinkMsgModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LinkMsgModel>() {
    /**
     * selectName returns a name's index in this list, e.g. "linkType" gives 2 and "sdkParam" gives
     * 5, so adding or reordering a name means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appPkgParam", "h5Param", "linkType", 
            "nativeParam", "quickAppParam", "sdkParam")

    private val nullableAppPkgParamLinkModelAdapter: JsonAdapter<AppPkgParamLinkModel?>
            = moshi.adapter(AppPkgParamLinkModel::class.java, emptySet(), "appPkgParam")

    private val nullableH5ParamLinkModelAdapter: JsonAdapter<H5ParamLinkModel?> =
        moshi.adapter(H5ParamLinkModel::class.java, emptySet(), "h5Param")

    /**
     * javaObjectType asks for the boxed Integer type, so a JSON null can be read as null instead
     * of needing a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "linkType")

    private val nullableNativeParamLinkModelAdapter: JsonAdapter<NativeParamLinkModel?> =
        moshi.adapter(NativeParamLinkModel::class.java, emptySet(), "nativeParam")

    private val nullableQuickAppParamLinkModelAdapter: JsonAdapter<QuickAppParamLinkModel?> =
        moshi.adapter(QuickAppParamLinkModel::class.java, emptySet(), "quickAppParam")

    private val nullableSdkParamLinkModelAdapter: JsonAdapter<SdkParamLinkModel?> =
        moshi.adapter(SdkParamLinkModel::class.java, emptySet(), "sdkParam")

    /**
     * A repeated key overwrites its local, so the last occurrence wins:
     * {"linkType":1,"linkType":3} yields linkType 3.
     */
    override fun fromJson(reader: JsonReader): LinkMsgModel {
        var appPkgParam: AppPkgParamLinkModel? = null
        var appPkgParam_set = false
        var h5Param: H5ParamLinkModel? = null
        var h5Param_set = false
        var linkType: Int? = null
        var linkType_set = false
        var nativeParam: NativeParamLinkModel? = null
        var nativeParam_set = false
        var quickAppParam: QuickAppParamLinkModel? = null
        var quickAppParam_set = false
        var sdkParam: SdkParamLinkModel? = null
        var sdkParam_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appPkgParam = nullableAppPkgParamLinkModelAdapter.fromJson(reader)
                    appPkgParam_set = true
                }
                1 -> {
                    h5Param = nullableH5ParamLinkModelAdapter.fromJson(reader)
                    h5Param_set = true
                }
                2 -> {
                    linkType = nullableIntAdapter.fromJson(reader)
                    linkType_set = true
                }
                3 -> {
                    nativeParam = nullableNativeParamLinkModelAdapter.fromJson(reader)
                    nativeParam_set = true
                }
                4 -> {
                    quickAppParam = nullableQuickAppParamLinkModelAdapter.fromJson(reader)
                    quickAppParam_set = true
                }
                5 -> {
                    sdkParam = nullableSdkParamLinkModelAdapter.fromJson(reader)
                    sdkParam_set = true
                }
                -1 -> {
                    // A key outside the six names is dropped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only flagged properties are assigned, so a key absent from the JSON keeps whatever the
        // no-arg constructor set, while an explicit null replaces it with null.
        return LinkMsgModel().apply {
            if (appPkgParam_set) {
                this.appPkgParam = appPkgParam
            }
            if (h5Param_set) {
                this.h5Param = h5Param
            }
            if (linkType_set) {
                this.linkType = linkType
            }
            if (nativeParam_set) {
                this.nativeParam = nativeParam
            }
            if (quickAppParam_set) {
                this.quickAppParam = quickAppParam
            }
            if (sdkParam_set) {
                this.sdkParam = sdkParam
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LinkMsgModel?,
    ) {
        // Callers that need to write a null LinkMsgModel must use the nullSafe() wrapper the
        // message names.
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appPkgParam")
        nullableAppPkgParamLinkModelAdapter.toJson(writer, value_.appPkgParam)
        writer.name("h5Param")
        nullableH5ParamLinkModelAdapter.toJson(writer, value_.h5Param)
        writer.name("linkType")
        nullableIntAdapter.toJson(writer, value_.linkType)
        writer.name("nativeParam")
        nullableNativeParamLinkModelAdapter.toJson(writer, value_.nativeParam)
        writer.name("quickAppParam")
        nullableQuickAppParamLinkModelAdapter.toJson(writer, value_.quickAppParam)
        writer.name("sdkParam")
        nullableSdkParamLinkModelAdapter.toJson(writer, value_.sdkParam)
        writer.endObject()
    }

    /**
     * Capacity 34 = 21 for "GeneratedJsonAdapter(" + 12 for "LinkMsgModel" + 1 for ')'.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("LinkMsgModel").append(')') }
}
