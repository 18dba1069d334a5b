/*
 * Converts BannerBaseInfoModel objects to and from JSON objects with eight string properties, all
 * handled by one nullable string adapter taken from Moshi. fromJson reads the object key by key,
 * matches each name against the options list, and holds each value in a local along with a flag
 * saying the key was seen. It then builds the model with its no-argument constructor and copies
 * over only the flagged values. toJson writes all eight names in one fixed order, whatever their
 * values.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BannerBaseInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<BannerBaseInfoModel>() {
  /**
   * selectName returns a position in this list, so the order here must match the numbered branches
   * in fromJson: 0 is bannerName and 7 is type.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bannerName", "bannerSize",
      "brand", "brief", "coverPicUnfoldUrl", "coverPicUrl", "target", "type")

  /**
   * All eight properties are nullable strings, so this one adapter serves every one of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "bannerName")

  public override fun fromJson(reader: JsonReader): BannerBaseInfoModel {
    var bannerName: String? = null
    var bannerSize: String? = null
    var brand: String? = null
    var brief: String? = null
    var coverPicUnfoldUrl: String? = null
    var coverPicUrl: String? = null
    var target: String? = null
    var type: String? = null
    // The flags tell a missing key apart from one given as JSON null. Both leave the local at
    // null, but only an explicit null overwrites the model's default. If a key repeats, the later
    // value wins.
    var bannerName_set: Boolean = false
    var bannerSize_set: Boolean = false
    var brand_set: Boolean = false
    var brief_set: Boolean = false
    var coverPicUnfoldUrl_set: Boolean = false
    var coverPicUrl_set: Boolean = false
    var target_set: Boolean = false
    var type_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bannerName = nullableStringAdapter.fromJson(reader)
          bannerName_set = true
        }
        1 -> {
          bannerSize = nullableStringAdapter.fromJson(reader)
          bannerSize_set = true
        }
        2 -> {
          brand = nullableStringAdapter.fromJson(reader)
          brand_set = true
        }
        3 -> {
          brief = nullableStringAdapter.fromJson(reader)
          brief_set = true
        }
        4 -> {
          coverPicUnfoldUrl = nullableStringAdapter.fromJson(reader)
          coverPicUnfoldUrl_set = true
        }
        5 -> {
          coverPicUrl = nullableStringAdapter.fromJson(reader)
          coverPicUrl_set = true
        }
        6 -> {
          target = nullableStringAdapter.fromJson(reader)
          target_set = true
        }
        7 -> {
          type = nullableStringAdapter.fromJson(reader)
          type_set = true
        }
        -1 -> {
          // A name not in the options list gives -1. The name and its whole value, even a nested
          // object or array, are skipped, so the next hasNext sees the following name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader just past this object for the caller.
    reader.endObject()
    val result = BannerBaseInfoModel()
    if (bannerName_set) {
      result.bannerName = bannerName
    }
    if (bannerSize_set) {
      result.bannerSize = bannerSize
    }
    if (brand_set) {
      result.brand = brand
    }
    if (brief_set) {
      result.brief = brief
    }
    if (coverPicUnfoldUrl_set) {
      result.coverPicUnfoldUrl = coverPicUnfoldUrl
    }
    if (coverPicUrl_set) {
      result.coverPicUrl = coverPicUrl
    }
    if (target_set) {
      result.target = target
    }
    if (type_set) {
      result.type = type
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: BannerBaseInfoModel?) {
    // A null model is rejected rather than written as JSON null; the nullSafe wrapper named in the
    // message is needed for that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bannerName")
    // A null property goes through the nullable adapter as a JSON null, and Moshi's writer drops
    // both the null and its name unless serializeNulls is on.
    nullableStringAdapter.toJson(writer, value_.bannerName)
    writer.name("bannerSize")
    nullableStringAdapter.toJson(writer, value_.bannerSize)
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value_.brand)
    writer.name("brief")
    nullableStringAdapter.toJson(writer, value_.brief)
    writer.name("coverPicUnfoldUrl")
    nullableStringAdapter.toJson(writer, value_.coverPicUnfoldUrl)
    writer.name("coverPicUrl")
    nullableStringAdapter.toJson(writer, value_.coverPicUrl)
    writer.name("target")
    nullableStringAdapter.toJson(writer, value_.target)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * The capacity is the exact label length: 21 characters for "GeneratedJsonAdapter(", plus 19 for
   * the model name, plus 1 for the closing parenthesis, gives 41.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BannerBaseInfoModel").append(')') }
}
