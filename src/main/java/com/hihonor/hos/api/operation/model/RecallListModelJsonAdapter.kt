/*
 * Converts RecallListModel to and from JSON: a recall entry holding up to three app-info objects
 * of different model types plus a recallType string. Each of the four keys has its own adapter
 * field, taken from Moshi at construction. fromJson sends each key's value to the adapter for its
 * index and remembers which keys were seen, then assigns those onto a freshly built model. toJson
 * writes all four keys in the same order. Nothing here checks recallType against the app-info
 * keys, so any combination present in the JSON is kept as it is.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import unnamed.MoshiAdapters

/**
 * RecallListModelJsonAdapter
 *
 */
class RecallListModelJsonAdapter(moshi: Moshi) : JsonAdapter<RecallListModel>() {
    /**
     * [appInfoForAGSdk],[appInfoForPreload],[appInfoForUpdater],[recallType]
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appInfoForAGSdk", "appInfoForPreload"
                                                                         , "appInfoForUpdater",
                                                                                 "recallType")

    /**
     * [AGSdkAppInfoModel]
     */
    private val nullableAGSdkAppInfoModelAdapter: JsonAdapter<AGSdkAppInfoModel?> =
        MoshiAdapters.adapterFor(moshi, AGSdkAppInfoModel::class.java, "appInfoForAGSdk",
                              "moshi.adapter(AGSdkAppIn\u2026Set(), \"appInfoForAGSdk\")")

    /**
     * [PreloadAppInfoModel]
     */
    private val nullablePreloadAppInfoModelAdapter: JsonAdapter<PreloadAppInfoModel?>
    = MoshiAdapters.adapterFor(moshi, PreloadAppInfoModel::class.java, "appInfoForPreload",
                              "moshi.adapter(PreloadApp\u2026t(), \"appInfoForPreload\")")

    /**
     * [AppInfoModel]
     */
    private val nullableAppInfoModelAdapter: JsonAdapter<AppInfoModel?> =
        MoshiAdapters.adapterFor(moshi, AppInfoModel::class.java, "appInfoForUpdater",
                              "moshi.adapter(AppInfoMod\u2026t(), \"appInfoForUpdater\")")

    /**
     * [String]
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        MoshiAdapters.adapterFor(moshi, String::class.java, "recallType",
                              "moshi.adapter(String::cl\u2026emptySet(), \"recallType\")")

    /**
     * 37 = 21 for the prefix + 15 for "RecallListModel" + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RecallListModel").append(')')
    }

    override fun fromJson(reader: JsonReader): RecallListModel {
        var appInfoForAGSdk: AGSdkAppInfoModel? = null
        var appInfoForPreload: PreloadAppInfoModel? = null
        var appInfoForUpdater: AppInfoModel? = null
        var recallType: String? = null
        // These flags separate a missing key, which leaves the model's default in place, from a
        // key sent with null, which sets the property to null.
        var appInfoForAGSdkSet: Int = 0
        var appInfoForPreloadSet: Int = 0
        var appInfoForUpdaterSet: Int = 0
        var recallTypeSet: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // The branch numbers follow the options order: 0 is appInfoForAGSdk, 1
            // appInfoForPreload, 2 appInfoForUpdater and 3 recallType.
            when (reader.selectName(options)) {
                0 -> {
                    appInfoForAGSdkSet = 1
                    appInfoForAGSdk = nullableAGSdkAppInfoModelAdapter.fromJson(
                            reader)
                }

                1 -> {
                    appInfoForPreloadSet = 1
                    appInfoForPreload = nullablePreloadAppInfoModelAdapter.fromJson(
                            reader)
                }

                2 -> {
                    appInfoForUpdaterSet = 1
                    appInfoForUpdater = nullableAppInfoModelAdapter.fromJson(reader)
                }

                3 -> {
                    recallTypeSet = 1
                    recallType = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Any other key is skipped together with its whole value, nested objects and
                    // arrays included, so unknown fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"recallType":"t","appInfoForPreload":{}} assigns recallType and whatever
        // the preload adapter returns for {}, and leaves the AG SDK and updater entries at the
        // constructor defaults.
        return RecallListModel().apply {
            if (appInfoForAGSdkSet == 1) {
                this.appInfoForAGSdk = appInfoForAGSdk
            }
            if (appInfoForPreloadSet == 1) {
                this.appInfoForPreload = appInfoForPreload
            }
            if (appInfoForUpdaterSet == 1) {
                this.appInfoForUpdater = appInfoForUpdater
            }
            if (recallTypeSet == 1) {
                this.recallType = recallType
            }
        }
    }

    /**
     * A null entry is refused; otherwise each of the four keys is written in turn, with nested
     * objects delegated to their own adapters.
     */
    override fun toJson(writer: JsonWriter, value_: RecallListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("appInfoForAGSdk")
        nullableAGSdkAppInfoModelAdapter.toJson(writer, value_.appInfoForAGSdk)
        writer.name("appInfoForPreload")
        nullablePreloadAppInfoModelAdapter.toJson(writer, value_.appInfoForPreload)
        writer.name("appInfoForUpdater")
        nullableAppInfoModelAdapter.toJson(writer, value_.appInfoForUpdater)
        writer.name("recallType")
        nullableStringAdapter.toJson(writer, value_.recallType)
        writer.endObject()
    }
}
