/*
 * Converts AppPresentInfoModel to and from a JSON object holding a single nullable string key,
 * appName. fromJson skips every other key and sets appName on a newly constructed model only if
 * the key appeared, so {} keeps the constructor's value and {"appName":null} gives null. toJson
 * rejects a null model and writes the one key.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JSON adapter for Moshi codegen.
 * Field: appName -> String?
 */
class AppPresentInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<AppPresentInfoModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("appName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java, emptySet(), "appName")

  override fun fromJson(reader: JsonReader): AppPresentInfoModel {
    var appName: String? = null
    var appNameSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          appName = nullableStringAdapter.fromJson(reader)
          appNameSet = true
      	}
      	-1 -> reader.run {
          skipName()
          skipValue()
        }
      }
    }
    reader.endObject()
    val result = AppPresentInfoModel()
    if (appNameSet) {
      result.appName = appName
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: AppPresentInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appName")
    nullableStringAdapter.toJson(writer, value_.appName)
    writer.endObject()
  }

  /**
   * 41 = 21 for the prefix + 19 for the model name + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AppPresentInfoModel").append(')')
  }
}
