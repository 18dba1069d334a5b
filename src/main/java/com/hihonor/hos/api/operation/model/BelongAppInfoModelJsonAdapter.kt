/*
 * Converts BelongAppInfoModel objects to and from JSON objects with three string properties and
 * one numeric id. The id goes through a boxed Long adapter and the strings through a shared string
 * adapter. fromJson records which keys appeared and copies only those onto a default-constructed
 * model, and toJson writes all four names in a fixed order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BelongAppInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<BelongAppInfoModel>() {
  /**
   * The positions 0 to 3 here are the branch numbers used in fromJson, with id at 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appIconUrl", "appName", "id",
      "packageName")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "appIconUrl")

  /**
   * javaObjectType requests the boxed Long, so a JSON null can be read and written, which a
   * primitive long could not hold.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

  public override fun fromJson(reader: JsonReader): BelongAppInfoModel {
    var appIconUrl: String? = null
    var appName: String? = null
    var id: Long? = null
    var packageName: String? = null
    var appIconUrl_set: Boolean = false
    var appName_set: Boolean = false
    var id_set: Boolean = false
    var packageName_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          appIconUrl = nullableStringAdapter.fromJson(reader)
          appIconUrl_set = true
        }
        1 -> {
          appName = nullableStringAdapter.fromJson(reader)
          appName_set = true
        }
        2 -> {
          // Moshi's Long adapter needs an integer that fits in a Long, so a value such as 1.5
          // makes this read fail.
          id = nullableLongAdapter.fromJson(reader)
          id_set = true
        }
        3 -> {
          packageName = nullableStringAdapter.fromJson(reader)
          packageName_set = true
        }
        -1 -> {
          // Unknown keys are skipped with their whole value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = BelongAppInfoModel()
    if (appIconUrl_set) {
      result.appIconUrl = appIconUrl
    }
    if (appName_set) {
      result.appName = appName
    }
    if (id_set) {
      result.id = id
    }
    if (packageName_set) {
      result.packageName = packageName
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: BelongAppInfoModel?) {
    // A null model is refused here; nullSafe must wrap this adapter to produce a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appIconUrl")
    nullableStringAdapter.toJson(writer, value_.appIconUrl)
    writer.name("appName")
    nullableStringAdapter.toJson(writer, value_.appName)
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("packageName")
    nullableStringAdapter.toJson(writer, value_.packageName)
    writer.endObject()
  }

  /**
   * 21 + 18 + 1 gives the 40 characters of the label.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BelongAppInfoModel").append(')') }
}
