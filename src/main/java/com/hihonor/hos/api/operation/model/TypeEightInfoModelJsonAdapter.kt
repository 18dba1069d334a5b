/*
 * Converts a TypeEightInfoModel to and from a JSON object with seven keys: isMantle and
 * isPlayButton go through a nullable Int adapter, and the other five go through one shared
 * nullable String adapter. fromJson streams the object, recording each key's value and whether the
 * key was present, then builds the model with its no-arg constructor and assigns only the keys it
 * saw. toJson writes all seven keys in the order listed in options.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TypeEightInfoModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TypeEightInfoModel>() {
  /**
   * Each name's position is the index that selectName returns, so the branches in fromJson must be
   * renumbered whenever a name is added or moved.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundUrl", "iconSize",
      "iconUrl", "isMantle", "isPlayButton", "title", "topTitle")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "backgroundUrl")

  /**
   * javaObjectType requests the boxed Integer adapter, which reads and writes JSON null as a null
   * Int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "isMantle")

  public override fun fromJson(reader: JsonReader): TypeEightInfoModel {
    var backgroundUrl: String? = null
    var iconSize: String? = null
    var iconUrl: String? = null
    var isMantle: Int? = null
    var isPlayButton: Int? = null
    var title: String? = null
    var topTitle: String? = null
    reader.beginObject()
    // A flag is set even when the value is JSON null, so {"title":null} clears title, while a
    // missing title keeps the constructor's value.
    var backgroundUrlSet = false
    var iconSizeSet = false
    var iconUrlSet = false
    var isMantleSet = false
    var isPlayButtonSet = false
    var titleSet = false
    var topTitleSet = false
    while (reader.hasNext()) {
      // For an unknown name, selectName returns -1 without consuming it, which is why that branch
      // calls skipName before skipValue; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          backgroundUrl = nullableStringAdapter.fromJson(reader)
          backgroundUrlSet = true
        }
        1 -> {
          iconSize = nullableStringAdapter.fromJson(reader)
          iconSizeSet = true
        }
        2 -> {
          iconUrl = nullableStringAdapter.fromJson(reader)
          iconUrlSet = true
        }
        3 -> {
          isMantle = nullableIntAdapter.fromJson(reader)
          isMantleSet = true
        }
        4 -> {
          isPlayButton = nullableIntAdapter.fromJson(reader)
          isPlayButtonSet = true
        }
        5 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleSet = true
        }
        6 -> {
          topTitle = nullableStringAdapter.fromJson(reader)
          topTitleSet = true
        }
        else -> Unit
      }
    }
    reader.endObject()
    val result = TypeEightInfoModel()
    if (backgroundUrlSet) {
      result.backgroundUrl = backgroundUrl
    }
    if (iconSizeSet) {
      result.iconSize = iconSize
    }
    if (iconUrlSet) {
      result.iconUrl = iconUrl
    }
    if (isMantleSet) {
      result.isMantle = isMantle
    }
    if (isPlayButtonSet) {
      result.isPlayButton = isPlayButton
    }
    if (titleSet) {
      result.title = title
    }
    if (topTitleSet) {
      result.topTitle = topTitle
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: TypeEightInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backgroundUrl")
    nullableStringAdapter.toJson(writer, value_.backgroundUrl)
    writer.name("iconSize")
    nullableStringAdapter.toJson(writer, value_.iconSize)
    writer.name("iconUrl")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("isMantle")
    nullableIntAdapter.toJson(writer, value_.isMantle)
    writer.name("isPlayButton")
    nullableIntAdapter.toJson(writer, value_.isPlayButton)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("topTitle")
    nullableStringAdapter.toJson(writer, value_.topTitle)
    writer.endObject()
  }

  /**
   * Capacity 40 is the exact length: 21 characters for "GeneratedJsonAdapter(", 18 for the model
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("TypeEightInfoModel").append(')') }
}
