/*
 * Converts a TypeSevenInfoModel to and from a JSON object of six nullable string keys, including
 * both iconSize and newIconSize, through one shared String adapter. fromJson records each key's
 * value and presence while streaming, then copies only the present ones into a new model. toJson
 * emits all six keys in options order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TypeSevenInfoModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TypeSevenInfoModel>() {
  /**
   * Indexes 0 to 5 here match the when branches in fromJson one for one.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundUrl", "iconSize",
      "iconUrl", "newIconSize", "title", "titleColor")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "backgroundUrl")

  public override fun fromJson(reader: JsonReader): TypeSevenInfoModel {
    var backgroundUrl: String? = null
    var iconSize: String? = null
    var iconUrl: String? = null
    var newIconSize: String? = null
    var title: String? = null
    var titleColor: String? = null
    reader.beginObject()
    var backgroundUrlSet = false
    var iconSizeSet = false
    var iconUrlSet = false
    var newIconSizeSet = false
    var titleSet = false
    var titleColorSet = false
    // For example, with {"title":"A","x":1,"titleColor":null}, selectName yields 4, then -1 (x and
    // its value are skipped), then 5. The result gets title "A" and titleColor null, and the other
    // four properties keep their defaults.
    while (reader.hasNext()) {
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
          newIconSize = nullableStringAdapter.fromJson(reader)
          newIconSizeSet = true
        }
        4 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleSet = true
        }
        5 -> {
          titleColor = nullableStringAdapter.fromJson(reader)
          titleColorSet = true
        }
        else -> Unit
      }
    }
    // endObject consumes the closing brace; leaving it unread would leave the reader inside this
    // object for whatever reads next.
    reader.endObject()
    val result = TypeSevenInfoModel()
    if (backgroundUrlSet) {
      result.backgroundUrl = backgroundUrl
    }
    if (iconSizeSet) {
      result.iconSize = iconSize
    }
    if (iconUrlSet) {
      result.iconUrl = iconUrl
    }
    if (newIconSizeSet) {
      result.newIconSize = newIconSize
    }
    if (titleSet) {
      result.title = title
    }
    if (titleColorSet) {
      result.titleColor = titleColor
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: TypeSevenInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, so the output order is the same on every
    // call.
    writer.beginObject()
    writer.name("backgroundUrl")
    nullableStringAdapter.toJson(writer, value_.backgroundUrl)
    writer.name("iconSize")
    nullableStringAdapter.toJson(writer, value_.iconSize)
    writer.name("iconUrl")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("newIconSize")
    nullableStringAdapter.toJson(writer, value_.newIconSize)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("titleColor")
    nullableStringAdapter.toJson(writer, value_.titleColor)
    writer.endObject()
  }

  /**
   * Capacity 40 matches the label: 21 for the prefix, 18 for "TypeSevenInfoModel" and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("TypeSevenInfoModel").append(')') }
}
