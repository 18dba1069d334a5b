/*
 * Converts BannerInfoModel objects to and from a JSON object with two nested parts, bannerBaseInfo
 * and bannerExtInfo. Each part goes through the adapter Moshi resolves for its own model class.
 * Keys that appear are copied onto a default-constructed model, and absent keys leave its defaults
 * alone.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BannerInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<BannerInfoModel>() {
  /**
   * Index 0 is bannerBaseInfo and index 1 is bannerExtInfo, matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bannerBaseInfo", "bannerExtInfo")

  private val nullableBannerBaseInfoModelAdapter: JsonAdapter<BannerBaseInfoModel?> =
      moshi.adapter(BannerBaseInfoModel::class.java, emptySet(), "bannerBaseInfo")

  private val nullableBannerExtInfoModelAdapter: JsonAdapter<BannerExtInfoModel?> =
      moshi.adapter(BannerExtInfoModel::class.java, emptySet(), "bannerExtInfo")

  public override fun fromJson(reader: JsonReader): BannerInfoModel {
    var bannerBaseInfo: BannerBaseInfoModel? = null
    var bannerExtInfo: BannerExtInfoModel? = null
    var bannerBaseInfo_set: Boolean = false
    var bannerExtInfo_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bannerBaseInfo = nullableBannerBaseInfoModelAdapter.fromJson(reader)
          bannerBaseInfo_set = true
        }
        1 -> {
          bannerExtInfo = nullableBannerExtInfoModelAdapter.fromJson(reader)
          bannerExtInfo_set = true
        }
        -1 -> {
          reader.skipName()
          // Any other key is skipped along with its value, nested or not.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The model is built only after the whole object has been read. Values are then set through
    // properties, so they must be mutable.
    val result = BannerInfoModel()
    if (bannerBaseInfo_set) {
      result.bannerBaseInfo = bannerBaseInfo
    }
    if (bannerExtInfo_set) {
      result.bannerExtInfo = bannerExtInfo
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: BannerInfoModel?) {
    // A null model throws here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bannerBaseInfo")
    nullableBannerBaseInfoModelAdapter.toJson(writer, value_.bannerBaseInfo)
    writer.name("bannerExtInfo")
    nullableBannerExtInfoModelAdapter.toJson(writer, value_.bannerExtInfo)
    writer.endObject()
  }

  /**
   * The label length is 21 + 15 + 1 = 37, so the builder never has to grow.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BannerInfoModel").append(')') }
}
