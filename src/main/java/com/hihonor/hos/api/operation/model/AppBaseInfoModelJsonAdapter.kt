/*
 * Converts AppBaseInfoModel to and from a JSON object with three nullable string keys, all handled
 * by one string adapter taken from the Moshi instance at construction. Reading matches each key
 * against a precomputed options table and records which keys appeared. It then builds the model
 * with its no-argument constructor and copies in only the keys that were seen. Writing emits the
 * three keys in a fixed order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JSON adapter for Moshi codegen.
 * Field: appChannel -> String?
 * Field: appId -> String?
 * Field: appPkgName -> String?
 */
class AppBaseInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<AppBaseInfoModel>() {
  /**
   * The index selectName returns is the key's position in this list, so the order here must match
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appChannel", "appId",
      "appPkgName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java, emptySet(), "appChannel")

  override fun fromJson(reader: JsonReader): AppBaseInfoModel {
    var appChannel: String? = null
    var appId: String? = null
    var appPkgName: String? = null
    var appChannelSet: Boolean = false
    var appIdSet: Boolean = false
    var appPkgNameSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key gives -1 and is skipped with its value; a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> {
          appChannel = nullableStringAdapter.fromJson(reader)
          appChannelSet = true
      	}
        1 -> {
          appId = nullableStringAdapter.fromJson(reader)
          appIdSet = true
      	}
        2 -> {
          appPkgName = nullableStringAdapter.fromJson(reader)
          appPkgNameSet = true
      	}
      	-1 -> reader.run {
          skipName()
          skipValue()
        }
      }
    }
    reader.endObject()
    val result = AppBaseInfoModel()
    // The Set flags keep an absent key apart from an explicit null: an absent key leaves the
    // constructor's value in place, while "appChannel": null assigns null.
    if (appChannelSet) {
      result.appChannel = appChannel
    }
    if (appIdSet) {
      result.appId = appId
    }
    if (appPkgNameSet) {
      result.appPkgName = appPkgName
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: AppBaseInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appChannel")
    nullableStringAdapter.toJson(writer, value_.appChannel)
    writer.name("appId")
    nullableStringAdapter.toJson(writer, value_.appId)
    writer.name("appPkgName")
    nullableStringAdapter.toJson(writer, value_.appPkgName)
    writer.endObject()
  }

  /**
   * 38 is the exact length: 21 characters for the prefix, 16 for the model name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AppBaseInfoModel").append(')')
  }
}
