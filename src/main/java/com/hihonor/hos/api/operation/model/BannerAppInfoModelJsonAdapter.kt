/*
 * Converts BannerAppInfoModel to and from a JSON object with three nullable string keys, appId,
 * appName and pkgName, which share one string adapter. fromJson reads the object once, keeping
 * each value and a flag that says whether the key was present. It then assigns only the present
 * ones to a model built with no arguments. toJson writes all three keys in the same order as the
 * options table.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JSON adapter for Moshi codegen.
 * Field: appId -> String?
 * Field: appName -> String?
 * Field: pkgName -> String?
 */
class BannerAppInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<BannerAppInfoModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("appId", "appName",
      "pkgName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "appId")

  override fun fromJson(reader: JsonReader): BannerAppInfoModel {
    var appId: String? = null
    var appName: String? = null
    var pkgName: String? = null
    var appIdSet: Boolean = false
    var appNameSet: Boolean = false
    var pkgNameSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // The branch number is the key's index in options: "pkgName" is third, so it arrives as 2.
      when (reader.selectName(options)) {
        0 -> {
          appId = nullableStringAdapter.fromJson(reader)
          appIdSet = true
      	}
        1 -> {
          appName = nullableStringAdapter.fromJson(reader)
          appNameSet = true
      	}
        2 -> {
          pkgName = nullableStringAdapter.fromJson(reader)
          pkgNameSet = true
      	}
      	-1 -> reader.run {
          skipName()
          skipValue()
        }
      }
    }
    reader.endObject()
    val result = BannerAppInfoModel()
    if (appIdSet) {
      result.appId = appId
    }
    if (appNameSet) {
      result.appName = appName
    }
    if (pkgNameSet) {
      result.pkgName = pkgName
    }
    return result
  }

  /**
   * Throws on a null model; wrap this adapter with nullSafe() to emit JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: BannerAppInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appId")
    nullableStringAdapter.toJson(writer, value_.appId)
    writer.name("appName")
    nullableStringAdapter.toJson(writer, value_.appName)
    writer.name("pkgName")
    nullableStringAdapter.toJson(writer, value_.pkgName)
    writer.endObject()
  }

  /**
   * 40 = 21 for the prefix + 18 for the model name + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BannerAppInfoModel").append(')')
  }
}
