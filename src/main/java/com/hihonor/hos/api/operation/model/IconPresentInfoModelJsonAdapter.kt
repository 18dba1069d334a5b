/*
 * Converts JSON objects to and from IconPresentInfoModel, whose five properties are all nullable
 * strings. fromJson matches each key against options and reads the value into a local with the one
 * shared string adapter. It then builds the model with its no-argument constructor and copies in
 * only the properties whose keys appeared. toJson writes all five names in a fixed order through
 * the same adapter, which is taken from the Moshi instance once, at construction.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [IconPresentInfoModel]
 */
public class IconPresentInfoModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IconPresentInfoModel>() {
  public override fun fromJson(reader: JsonReader): IconPresentInfoModel {
    var brandName: String? = null
    var brief: String? = null
    var cornerMarkLargeUrl: String? = null
    var iconUrl: String? = null
    var serviceName: String? = null
    var brandNameSet = false
    var briefSet = false
    var cornerMarkLargeUrlSet = false
    var iconUrlSet = false
    var serviceNameSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns a position in options, so branches 0 to 4 must follow the order
      // brandName, brief, cornerMarkLargeUrl, iconUrl, serviceName. A repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> {
          brandName = nullableStringAdapter.fromJson(reader)
          brandNameSet = true
        }
        1 -> {
          brief = nullableStringAdapter.fromJson(reader)
          briefSet = true
        }
        2 -> {
          cornerMarkLargeUrl = nullableStringAdapter.fromJson(reader)
          cornerMarkLargeUrlSet = true
        }
        3 -> {
          iconUrl = nullableStringAdapter.fromJson(reader)
          iconUrlSet = true
        }
        4 -> {
          serviceName = nullableStringAdapter.fromJson(reader)
          serviceNameSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so the name must be skipped before its
          // value. skipValue drops a nested object or array whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val _result = IconPresentInfoModel()
    // The Set flags tell a missing key from an explicit null: {"brief":null} sets brief to null,
    // while an absent brief keeps whatever default the constructor gives it.
    if (brandNameSet) {
      _result.brandName = brandName as String?
    }
    if (briefSet) {
      _result.brief = brief as String?
    }
    if (cornerMarkLargeUrlSet) {
      _result.cornerMarkLargeUrl = cornerMarkLargeUrl as String?
    }
    if (iconUrlSet) {
      _result.iconUrl = iconUrl as String?
    }
    if (serviceNameSet) {
      _result.serviceName = serviceName as String?
    }
    return _result
  }

  public override fun toJson(writer: JsonWriter, value_: IconPresentInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are passed to the string adapter as well. Whether they appear as "name":null
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("brandName")
    nullableStringAdapter.toJson(writer, value_.brandName)
    writer.name("brief")
    nullableStringAdapter.toJson(writer, value_.brief)
    writer.name("cornerMarkLargeUrl")
    nullableStringAdapter.toJson(writer, value_.cornerMarkLargeUrl)
    writer.name("iconUrl")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("serviceName")
    nullableStringAdapter.toJson(writer, value_.serviceName)
    writer.endObject()
  }

  /**
   * The capacity of 42 is the exact length: 21 characters of the prefix, 20 of
   * IconPresentInfoModel, and the closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("IconPresentInfoModel").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("brandName", "brief",
      "cornerMarkLargeUrl", "iconUrl", "serviceName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "brandName")
}
