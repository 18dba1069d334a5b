/*
 * Maps a JSON object with the keys iconSize, layoutType and serviceId to and from a
 * TempBaseInfoModel that holds three nullable strings. fromJson reads the object in one pass and
 * keeps, for each field, the decoded value and whether its key appeared. It then copies only the
 * fields that appeared onto a newly constructed model. toJson writes all three keys in a fixed
 * order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TempBaseInfoModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TempBaseInfoModel>() {
  /**
   * selectName returns a name's position in this list, 0 to 2, and the when branches in fromJson
   * depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iconSize", "layoutType",
      "serviceId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "iconSize")

  /**
   * A capacity of 39 is exactly 21 characters for the prefix, 17 for TempBaseInfoModel and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TempBaseInfoModel").append(')') }

  override fun fromJson(reader: JsonReader): TempBaseInfoModel {
    var iconSize: String? = null
    var layoutType: String? = null
    var serviceId: String? = null
    // A key present with null sets the property to null, while an absent key leaves the value set
    // by the no-arg constructor untouched.
    var iconSize_set = false
    var layoutType_set = false
    var serviceId_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          iconSize = nullableStringAdapter.fromJson(reader)
          iconSize_set = true
        }
        1 -> {
          layoutType = nullableStringAdapter.fromJson(reader)
          layoutType_set = true
        }
        2 -> {
          serviceId = nullableStringAdapter.fromJson(reader)
          serviceId_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TempBaseInfoModel().apply {
      if (iconSize_set) {
        this.iconSize = iconSize
      }
      if (layoutType_set) {
        this.layoutType = layoutType
      }
      if (serviceId_set) {
        this.serviceId = serviceId
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: TempBaseInfoModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iconSize")
    nullableStringAdapter.toJson(writer, value.iconSize)
    writer.name("layoutType")
    nullableStringAdapter.toJson(writer, value.layoutType)
    writer.name("serviceId")
    nullableStringAdapter.toJson(writer, value.serviceId)
    writer.endObject()
  }
}
