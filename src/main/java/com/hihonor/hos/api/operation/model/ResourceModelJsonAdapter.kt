/*
 * Converts between JSON objects and ResourceModel instances with Moshi, covering twelve properties
 * that each go through a nullable adapter for their own type. The nested adapters are fetched once
 * from the Moshi instance when this adapter is built, and options lists the JSON names in the same
 * order as the branch indices in fromJson. Reading fills local variables and a presence flag for
 * each property, then builds a ResourceModel with its no-argument constructor and overwrites only
 * the properties whose names appeared. Writing emits all twelve names in a fixed order, whatever
 * their values.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [ResourceModel]
 */
public class ResourceModelJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceModel>() {
    /**
     * selectName returns a name's index in this list, so the order must match the when branches in
     * fromJson; for example "cardInfo" is index 4. Inserting a name anywhere but the end shifts
     * every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appInfo",
            "bannerInfo", "baseInfo", "businessInfo", "cardInfo", "iconInfo", "launchInfo",
            "linkInfo", "monitorInfo", "recallInfo", "spaceCode", "tempInfo")

    /**
     * Each nested adapter is resolved here, so reads and writes do not repeat the lookup; the last
     * argument is the property name the adapter is requested for.
     */
    private val nullableAppExInfoModelAdapter: JsonAdapter<AppExInfoModel?> =
            moshi.adapter(AppExInfoModel::class.java, emptySet(), "appInfo")

    private val nullableBannerInfoModelAdapter: JsonAdapter<BannerInfoModel?> =
            moshi.adapter(BannerInfoModel::class.java, emptySet(), "bannerInfo")

    private val nullableBaseInfoModelAdapter: JsonAdapter<BaseInfoModel?> =
            moshi.adapter(BaseInfoModel::class.java, emptySet(), "baseInfo")

    private val nullableBusinessInfoModelAdapter: JsonAdapter<BusinessInfoModel?> =
            moshi.adapter(BusinessInfoModel::class.java, emptySet(), "businessInfo")

    private val nullableCardInfoModelAdapter: JsonAdapter<CardInfoModel?> =
            moshi.adapter(CardInfoModel::class.java, emptySet(), "cardInfo")

    private val nullableIconInfoModelAdapter: JsonAdapter<IconInfoModel?> =
            moshi.adapter(IconInfoModel::class.java, emptySet(), "iconInfo")

    private val nullableLaunchInfoModelAdapter: JsonAdapter<LaunchInfoModel?> =
            moshi.adapter(LaunchInfoModel::class.java, emptySet(), "launchInfo")

    private val nullableLinkInfoModelAdapter: JsonAdapter<LinkInfoModel?> =
            moshi.adapter(LinkInfoModel::class.java, emptySet(), "linkInfo")

    private val nullableMonitorInfoModelAdapter: JsonAdapter<MonitorInfoModel?> =
            moshi.adapter(MonitorInfoModel::class.java, emptySet(), "monitorInfo")

    private val nullableRecallInfoModelAdapter: JsonAdapter<RecallInfoModel?> =
            moshi.adapter(RecallInfoModel::class.java, emptySet(), "recallInfo")

    /**
     * spaceCode is the only plain string property in this model, so this adapter serves just that
     * one property.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "spaceCode")

    private val nullableTempInfoModelAdapter: JsonAdapter<TempInfoModel?> =
            moshi.adapter(TempInfoModel::class.java, emptySet(), "tempInfo")

    /**
     * The reader must be at the start of a JSON object, because beginObject fails on any other
     * token, a top-level null included. Each nested adapter consumes exactly one value, which
     * leaves the loop on the next name.
     */
    override fun fromJson(reader: JsonReader): ResourceModel {
        var appInfo: AppExInfoModel? = null
        var bannerInfo: BannerInfoModel? = null
        var baseInfo: BaseInfoModel? = null
        var businessInfo: BusinessInfoModel? = null
        var cardInfo: CardInfoModel? = null
        var iconInfo: IconInfoModel? = null
        var launchInfo: LaunchInfoModel? = null
        var linkInfo: LinkInfoModel? = null
        var monitorInfo: MonitorInfoModel? = null
        var recallInfo: RecallInfoModel? = null
        var spaceCode: String? = null
        var tempInfo: TempInfoModel? = null

        reader.beginObject()
        // These flags tell an absent name from an explicit JSON null: both leave the local at
        // null, but only a name that is present sets its flag to 1 and so reaches the model.
        var appInfoSet = 0
        var bannerInfoSet = 0
        var baseInfoSet = 0
        var businessInfoSet = 0
        var cardInfoSet = 0
        var iconInfoSet = 0
        var launchInfoSet = 0
        var linkInfoSet = 0
        var monitorInfoSet = 0
        var recallInfoSet = 0
        var spaceCodeSet = 0
        var tempInfoSet = 0

        while (reader.hasNext()) {
            // A name that appears twice is read twice, and the later value wins because the local
            // is simply reassigned.
            when (reader.selectName(options)) {
                0 -> {
                    appInfo = nullableAppExInfoModelAdapter.fromJson(reader)
                    appInfoSet = 1
                }
                1 -> {
                    bannerInfo = nullableBannerInfoModelAdapter.fromJson(reader)
                    bannerInfoSet = 1
                }
                2 -> {
                    baseInfo = nullableBaseInfoModelAdapter.fromJson(reader)
                    baseInfoSet = 1
                }
                3 -> {
                    businessInfo = nullableBusinessInfoModelAdapter.fromJson(reader)
                    businessInfoSet = 1
                }
                4 -> {
                    cardInfo = nullableCardInfoModelAdapter.fromJson(reader)
                    cardInfoSet = 1
                }
                5 -> {
                    iconInfo = nullableIconInfoModelAdapter.fromJson(reader)
                    iconInfoSet = 1
                }
                6 -> {
                    launchInfo = nullableLaunchInfoModelAdapter.fromJson(reader)
                    launchInfoSet = 1
                }
                7 -> {
                    linkInfo = nullableLinkInfoModelAdapter.fromJson(reader)
                    linkInfoSet = 1
                }
                8 -> {
                    monitorInfo = nullableMonitorInfoModelAdapter.fromJson(reader)
                    monitorInfoSet = 1
                }
                9 -> {
                    recallInfo = nullableRecallInfoModelAdapter.fromJson(reader)
                    recallInfoSet = 1
                }
                10 -> {
                    spaceCode = nullableStringAdapter.fromJson(reader)
                    spaceCodeSet = 1
                }
                11 -> {
                    tempInfo = nullableTempInfoModelAdapter.fromJson(reader)
                    tempInfoSet = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects and arrays, so
                    // unknown fields of any shape are passed over.
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace and leaves the reader after this object, ready for any
        // enclosing adapter.
        reader.endObject()
        // Properties whose names were absent keep the value the no-argument constructor gives
        // them; for example, input {"spaceCode":null} assigns only spaceCode, to null, and leaves
        // the other eleven untouched.
        return ResourceModel().apply {
            if (appInfoSet == 1) {
                this.appInfo = appInfo
            }
            if (bannerInfoSet == 1) {
                this.bannerInfo = bannerInfo
            }
            if (baseInfoSet == 1) {
                this.baseInfo = baseInfo
            }
            if (businessInfoSet == 1) {
                this.businessInfo = businessInfo
            }
            if (cardInfoSet == 1) {
                this.cardInfo = cardInfo
            }
            if (iconInfoSet == 1) {
                this.iconInfo = iconInfo
            }
            if (launchInfoSet == 1) {
                this.launchInfo = launchInfo
            }
            if (linkInfoSet == 1) {
                this.linkInfo = linkInfo
            }
            if (monitorInfoSet == 1) {
                this.monitorInfo = monitorInfo
            }
            if (recallInfoSet == 1) {
                this.recallInfo = recallInfo
            }
            if (spaceCodeSet == 1) {
                this.spaceCode = spaceCode
            }
            if (tempInfoSet == 1) {
                this.tempInfo = tempInfo
            }
        }
    }

    /**
     * A null model throws here instead of being written; callers who need JSON null use
     * nullSafe(), which handles null before this method runs.
     */
    override fun toJson(writer: JsonWriter, value_: ResourceModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twelve names are written in the same order on every call, even for null properties;
        // whether a null then appears in the output depends on the nested adapter and the writer's
        // settings.
        writer.beginObject()
        writer.name("appInfo")
        nullableAppExInfoModelAdapter.toJson(writer, value_.appInfo)
        writer.name("bannerInfo")
        nullableBannerInfoModelAdapter.toJson(writer, value_.bannerInfo)
        writer.name("baseInfo")
        nullableBaseInfoModelAdapter.toJson(writer, value_.baseInfo)
        writer.name("businessInfo")
        nullableBusinessInfoModelAdapter.toJson(writer, value_.businessInfo)
        writer.name("cardInfo")
        nullableCardInfoModelAdapter.toJson(writer, value_.cardInfo)
        writer.name("iconInfo")
        nullableIconInfoModelAdapter.toJson(writer, value_.iconInfo)
        writer.name("launchInfo")
        nullableLaunchInfoModelAdapter.toJson(writer, value_.launchInfo)
        writer.name("linkInfo")
        nullableLinkInfoModelAdapter.toJson(writer, value_.linkInfo)
        writer.name("monitorInfo")
        nullableMonitorInfoModelAdapter.toJson(writer, value_.monitorInfo)
        writer.name("recallInfo")
        nullableRecallInfoModelAdapter.toJson(writer, value_.recallInfo)
        writer.name("spaceCode")
        nullableStringAdapter.toJson(writer, value_.spaceCode)
        writer.name("tempInfo")
        nullableTempInfoModelAdapter.toJson(writer, value_.tempInfo)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 13 for
     * "ResourceModel" and 1 for ')'.
     */
    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ResourceModel").append(')')
    }
}
