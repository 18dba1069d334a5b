/*
 * Converts JSON objects to and from JSParamModel. All five properties, including versionCode and
 * minPlatformVersion, are kept as nullable strings, so no numeric parsing or comparison happens
 * here. One String adapter from Moshi serves every property. fromJson gathers values and presence
 * flags, then assigns the present ones onto a model from the no-argument constructor, so each of
 * these properties must be mutable. toJson writes all five names in one fixed order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [JSParamModel]
 */
public class JSParamModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<JSParamModel>() {
  public override fun fromJson(reader: JsonReader): JSParamModel {
    var minPlatformVersion: String? = null
    var preload: String? = null
    var showPackageName: String? = null
    var showUrl: String? = null
    var versionCode: String? = null
    var minPlatformVersionSet = false
    var preloadSet = false
    var showPackageNameSet = false
    var showUrlSet = false
    var versionCodeSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A result of -1 means the key is none of the five names in options. Positions 0 to 4 must
      // stay aligned with that list.
      when (reader.selectName(options)) {
        0 -> {
          minPlatformVersion = nullableStringAdapter.fromJson(reader)
          minPlatformVersionSet = true
        }
        1 -> {
          preload = nullableStringAdapter.fromJson(reader)
          preloadSet = true
        }
        2 -> {
          showPackageName = nullableStringAdapter.fromJson(reader)
          showPackageNameSet = true
        }
        3 -> {
          showUrl = nullableStringAdapter.fromJson(reader)
          showUrlSet = true
        }
        4 -> {
          // A JSON number is accepted too: {"versionCode":12} reads as the string "12", because
          // the string adapter reads numbers in their text form.
          versionCode = nullableStringAdapter.fromJson(reader)
          versionCodeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key can hold any JSON shape, so skipping its value never fails on content
          // this model does not describe.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val _result = JSParamModel()
    // Only keys that were seen overwrite the constructor's value. An absent preload, for example,
    // keeps its default rather than becoming null.
    if (minPlatformVersionSet) {
      _result.minPlatformVersion = minPlatformVersion as String?
    }
    if (preloadSet) {
      _result.preload = preload as String?
    }
    if (showPackageNameSet) {
      _result.showPackageName = showPackageName as String?
    }
    if (showUrlSet) {
      _result.showUrl = showUrl as String?
    }
    if (versionCodeSet) {
      _result.versionCode = versionCode as String?
    }
    return _result
  }

  public override fun toJson(writer: JsonWriter, value_: JSParamModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties still go through the adapter. The writer's serializeNulls setting decides
    // whether they appear as null or are left out.
    writer.beginObject()
    writer.name("minPlatformVersion")
    nullableStringAdapter.toJson(writer, value_.minPlatformVersion)
    writer.name("preload")
    nullableStringAdapter.toJson(writer, value_.preload)
    writer.name("showPackageName")
    nullableStringAdapter.toJson(writer, value_.showPackageName)
    writer.name("showUrl")
    nullableStringAdapter.toJson(writer, value_.showUrl)
    writer.name("versionCode")
    nullableStringAdapter.toJson(writer, value_.versionCode)
    writer.endObject()
  }

  /**
   * The capacity of 34 is the exact length: 21 characters of the prefix, 12 of JSParamModel, and 1
   * for the parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("JSParamModel").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("minPlatformVersion", "preload",
      "showPackageName", "showUrl", "versionCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "minPlatformVersion")
}
