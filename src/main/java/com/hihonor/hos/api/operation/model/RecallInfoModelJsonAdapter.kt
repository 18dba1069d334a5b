/*
 * Reads and writes RecallInfoModel as a JSON object holding an updater app-info object, an integer
 * download type and a list of recall entries. Each value is delegated to an adapter obtained from
 * the Moshi instance at construction. As a result, nested AppInfoModel objects and RecallListModel
 * elements are converted by whatever adapters that instance supplies. fromJson records which of
 * the three keys appeared and assigns only those to a new model, and toJson writes all three keys
 * in options order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import unnamed.MoshiAdapters

/**
 * RecallInfoModelJsonAdapter
 *
 */
class RecallInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<RecallInfoModel>() {

    /**
     * This order fixes the branch indexes: appInfoForUpdater is 0, downloadType 1 and recallList
     * 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appInfoForUpdater",
                                                                                 "downloadType",
                                                                                 "recallList")

    private val nullableAppInfoModelAdapter: JsonAdapter<AppInfoModel?> =
        MoshiAdapters.adapterFor(moshi, AppInfoModel::class.java, "appInfoForUpdater",
                              "moshi.adapter(AppInfoMod\u2026t(), \"appInfoForUpdater\")")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        MoshiAdapters.adapterFor(moshi, Int::class.javaObjectType, "downloadType",
                              "moshi.adapter(Int::class\u2026ptySet(), \"downloadType\")")
    /**
     * Types.newParameterizedType builds the List<RecallListModel> type so that Moshi can return an
     * adapter for the whole list; emptySet() means no qualifier annotations, and "recallList" is
     * the field name passed along.
     */
    private val nullableListOfRecallListModelAdapter: JsonAdapter<kotlin.collections.List<RecallListModel
        >?> = moshi.adapter(Types.newParameterizedType(kotlin.collections.List::class.java,
                                                             RecallListModel::class.java),
                                                             emptySet(), "recallList")

    /**
     * 37 = 21 for the prefix + 15 for "RecallInfoModel" + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RecallInfoModel").append(')')
    }

    override fun fromJson(reader: JsonReader): RecallInfoModel {
        var appInfoForUpdater: AppInfoModel? = null
        var downloadType: Int? = null
        var recallList: kotlin.collections.List<RecallListModel>? = null
        var appInfoForUpdaterSet: Int = 0
        var downloadTypeSet: Int = 0
        var recallListSet: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is seen twice keeps its last value; for example, downloadType entries of
            // 1 and then 2 leave 2.
            when (reader.selectName(options)) {
                0 -> {
                    appInfoForUpdaterSet = 1
                    appInfoForUpdater = nullableAppInfoModelAdapter.fromJson(reader)
                }

                1 -> {
                    downloadTypeSet = 1
                    downloadType = nullableIntAdapter.fromJson(reader)
                }

                2 -> {
                    recallListSet = 1
                    recallList = nullableListOfRecallListModelAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Unflagged keys keep the constructor defaults, so an empty object {} yields the same
        // property values as a plain RecallInfoModel().
        return RecallInfoModel().apply {
            if (appInfoForUpdaterSet == 1) {
                this.appInfoForUpdater = appInfoForUpdater
            }
            if (downloadTypeSet == 1) {
                this.downloadType = downloadType
            }
            if (recallListSet == 1) {
                this.recallList = recallList
            }
        }
    }

    /**
     * A null model is refused; the list and the nested model are written by their own adapters,
     * and null values follow the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: RecallInfoModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("appInfoForUpdater")
        nullableAppInfoModelAdapter.toJson(writer, value_.appInfoForUpdater)
        writer.name("downloadType")
        nullableIntAdapter.toJson(writer, value_.downloadType)
        writer.name("recallList")
        nullableListOfRecallListModelAdapter.toJson(writer, value_.recallList)
        writer.endObject()
    }
}
