/*
 * Converts AppPkgParamLinkModel to and from a JSON object with the string keys appName and
 * pkgName, using one string adapter for both. fromJson flags each key it meets and assigns only
 * the flagged ones to a freshly constructed model, so absent keys keep their constructor values.
 * toJson writes both keys in order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JSON adapter for Moshi codegen.
 * Field: appName -> String?
 * Field: pkgName -> String?
 */
class AppPkgParamLinkModelJsonAdapter(moshi: Moshi) : JsonAdapter<AppPkgParamLinkModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("appName", "pkgName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java, emptySet(), "appName")

  override fun fromJson(reader: JsonReader): AppPkgParamLinkModel {
    var appName: String? = null
    var pkgName: String? = null
    var appNameSet: Boolean = false
    var pkgNameSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // 0 is appName and 1 is pkgName, following the options order; -1 marks any other key, which
      // is skipped with its value.
      when (reader.selectName(options)) {
        0 -> {
          appName = nullableStringAdapter.fromJson(reader)
          appNameSet = true
      	}
        1 -> {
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
    val result = AppPkgParamLinkModel()
    if (appNameSet) {
      result.appName = appName
    }
    if (pkgNameSet) {
      result.pkgName = pkgName
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: AppPkgParamLinkModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appName")
    nullableStringAdapter.toJson(writer, value_.appName)
    writer.name("pkgName")
    nullableStringAdapter.toJson(writer, value_.pkgName)
    writer.endObject()
  }

  /**
   * 42 = 21 for the prefix + 20 for the model name + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AppPkgParamLinkModel").append(')')
  }
}
