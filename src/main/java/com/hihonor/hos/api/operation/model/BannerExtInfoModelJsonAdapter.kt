/*
 * Converts BannerExtInfoModel objects to and from JSON objects with four nested-object properties,
 * each handed to the adapter Moshi resolves for that property's model class. fromJson matches
 * names against the options list, buffers each nested result with a seen flag, and then copies
 * only the seen ones into a freshly constructed model. toJson writes the four names in a fixed
 * order and lets each nested adapter write its value.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BannerExtInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<BannerExtInfoModel>() {
  /**
   * The index order (adExtInfo 0 through dpRelativeCardInfo 3) must stay in step with the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adExtInfo", "appInfo",
      "decorationInfo", "dpRelativeCardInfo")

  /**
   * Each nested adapter is looked up once, when this adapter is built, and is then reused for
   * every read and write.
   */
  private val nullableAdExtInfoModelAdapter: JsonAdapter<AdExtInfoModel?> =
      moshi.adapter(AdExtInfoModel::class.java, emptySet(), "adExtInfo")

  private val nullableBannerAppInfoModelAdapter: JsonAdapter<BannerAppInfoModel?> =
      moshi.adapter(BannerAppInfoModel::class.java, emptySet(), "appInfo")

  private val nullableDecorationInfoModelAdapter: JsonAdapter<DecorationInfoModel?> =
      moshi.adapter(DecorationInfoModel::class.java, emptySet(), "decorationInfo")

  private val nullableDpRelativeCardInfoModelAdapter: JsonAdapter<DpRelativeCardInfoModel?> =
      moshi.adapter(DpRelativeCardInfoModel::class.java, emptySet(), "dpRelativeCardInfo")

  public override fun fromJson(reader: JsonReader): BannerExtInfoModel {
    var adExtInfo: AdExtInfoModel? = null
    var appInfo: BannerAppInfoModel? = null
    var decorationInfo: DecorationInfoModel? = null
    var dpRelativeCardInfo: DpRelativeCardInfoModel? = null
    // A flag stays false when its key is absent. The model's default is then kept, instead of
    // being overwritten with the null the local starts with.
    var adExtInfo_set: Boolean = false
    var appInfo_set: Boolean = false
    var decorationInfo_set: Boolean = false
    var dpRelativeCardInfo_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The nested adapter consumes the entire inner object, so the loop resumes at the next
          // key of this object.
          adExtInfo = nullableAdExtInfoModelAdapter.fromJson(reader)
          adExtInfo_set = true
        }
        1 -> {
          appInfo = nullableBannerAppInfoModelAdapter.fromJson(reader)
          appInfo_set = true
        }
        2 -> {
          decorationInfo = nullableDecorationInfoModelAdapter.fromJson(reader)
          decorationInfo_set = true
        }
        3 -> {
          dpRelativeCardInfo = nullableDpRelativeCardInfoModelAdapter.fromJson(reader)
          dpRelativeCardInfo_set = true
        }
        -1 -> {
          // Unknown keys are dropped together with their full value, so extra server fields do not
          // break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = BannerExtInfoModel()
    if (adExtInfo_set) {
      result.adExtInfo = adExtInfo
    }
    if (appInfo_set) {
      result.appInfo = appInfo
    }
    if (decorationInfo_set) {
      result.decorationInfo = decorationInfo
    }
    if (dpRelativeCardInfo_set) {
      result.dpRelativeCardInfo = dpRelativeCardInfo
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: BannerExtInfoModel?) {
    // Writing a null model directly fails here. Null output is only possible through a nullSafe
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adExtInfo")
    // A null nested model is passed on to the nested adapter as is, and how it is written is left
    // to that adapter.
    nullableAdExtInfoModelAdapter.toJson(writer, value_.adExtInfo)
    writer.name("appInfo")
    nullableBannerAppInfoModelAdapter.toJson(writer, value_.appInfo)
    writer.name("decorationInfo")
    nullableDecorationInfoModelAdapter.toJson(writer, value_.decorationInfo)
    writer.name("dpRelativeCardInfo")
    nullableDpRelativeCardInfoModelAdapter.toJson(writer, value_.dpRelativeCardInfo)
    writer.endObject()
  }

  /**
   * 21 for "GeneratedJsonAdapter(", 18 for "BannerExtInfoModel" and 1 for ")" make the 40
   * reserved.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BannerExtInfoModel").append(')') }
}
