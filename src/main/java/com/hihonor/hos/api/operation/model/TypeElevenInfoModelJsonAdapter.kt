/*
 * Converts a TypeElevenInfoModel to and from a JSON object whose five keys all hold nullable
 * strings, using one String adapter for every property. fromJson accepts members in any order,
 * ignores unknown keys and applies only the present ones to a newly constructed model. toJson
 * writes the five keys back in options order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TypeElevenInfoModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TypeElevenInfoModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cornerMarkSmallLoc",
      "cornerMarkSmallSize", "cornerMarkSmallUrl", "iconSize", "iconUrl")

  /**
   * The property name passed here is used in Moshi's error reporting; this one adapter then
   * handles all five keys.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "cornerMarkSmallLoc")

  public override fun fromJson(reader: JsonReader): TypeElevenInfoModel {
    var cornerMarkSmallLoc: String? = null
    var cornerMarkSmallSize: String? = null
    var cornerMarkSmallUrl: String? = null
    var iconSize: String? = null
    var iconUrl: String? = null
    // beginObject throws if the next token is not an object, including JSON null, so callers that
    // can meet null need this adapter wrapped with nullSafe().
    reader.beginObject()
    var cornerMarkSmallLocSet = false
    var cornerMarkSmallSizeSet = false
    var cornerMarkSmallUrlSet = false
    var iconSizeSet = false
    var iconUrlSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // A -1 result leaves the unmatched name unread, so the name is skipped first and then
          // its value, whatever its shape.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          cornerMarkSmallLoc = nullableStringAdapter.fromJson(reader)
          cornerMarkSmallLocSet = true
        }
        1 -> {
          cornerMarkSmallSize = nullableStringAdapter.fromJson(reader)
          cornerMarkSmallSizeSet = true
        }
        2 -> {
          cornerMarkSmallUrl = nullableStringAdapter.fromJson(reader)
          cornerMarkSmallUrlSet = true
        }
        3 -> {
          iconSize = nullableStringAdapter.fromJson(reader)
          iconSizeSet = true
        }
        4 -> {
          iconUrl = nullableStringAdapter.fromJson(reader)
          iconUrlSet = true
        }
        else -> Unit
      }
    }
    reader.endObject()
    // The model is built with its no-arg constructor after the loop, and only flagged properties
    // are assigned, so keys the JSON omitted keep that constructor's values.
    val result = TypeElevenInfoModel()
    if (cornerMarkSmallLocSet) {
      result.cornerMarkSmallLoc = cornerMarkSmallLoc
    }
    if (cornerMarkSmallSizeSet) {
      result.cornerMarkSmallSize = cornerMarkSmallSize
    }
    if (cornerMarkSmallUrlSet) {
      result.cornerMarkSmallUrl = cornerMarkSmallUrl
    }
    if (iconSizeSet) {
      result.iconSize = iconSize
    }
    if (iconUrlSet) {
      result.iconUrl = iconUrl
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: TypeElevenInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether those pairs reach the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("cornerMarkSmallLoc")
    nullableStringAdapter.toJson(writer, value_.cornerMarkSmallLoc)
    writer.name("cornerMarkSmallSize")
    nullableStringAdapter.toJson(writer, value_.cornerMarkSmallSize)
    writer.name("cornerMarkSmallUrl")
    nullableStringAdapter.toJson(writer, value_.cornerMarkSmallUrl)
    writer.name("iconSize")
    nullableStringAdapter.toJson(writer, value_.iconSize)
    writer.name("iconUrl")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("TypeElevenInfoModel").append(')') }
}
