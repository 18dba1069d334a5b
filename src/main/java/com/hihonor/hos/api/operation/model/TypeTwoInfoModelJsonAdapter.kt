/*
 * Converts a TypeTwoInfoModel to and from a JSON object with four nullable string keys (iconSize,
 * iconUrl, subTitle and title) through a single shared String adapter. Only keys present in the
 * input are applied to the newly constructed model.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TypeTwoInfoModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TypeTwoInfoModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("iconSize", "iconUrl", "subTitle",
      "title")

  /**
   * One adapter instance is shared by all four keys, since each is a nullable String.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "iconSize")

  public override fun fromJson(reader: JsonReader): TypeTwoInfoModel {
    var iconSize: String? = null
    var iconUrl: String? = null
    var subTitle: String? = null
    var title: String? = null
    reader.beginObject()
    var iconSizeSet = false
    var iconUrlSet = false
    var subTitleSet = false
    var titleSet = false
    // For example, {"title":"T","title":null} assigns title twice and the last value wins, so the
    // model gets title null with titleSet true.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          iconSize = nullableStringAdapter.fromJson(reader)
          iconSizeSet = true
        }
        1 -> {
          iconUrl = nullableStringAdapter.fromJson(reader)
          iconUrlSet = true
        }
        2 -> {
          subTitle = nullableStringAdapter.fromJson(reader)
          subTitleSet = true
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleSet = true
        }
        else -> Unit
      }
    }
    reader.endObject()
    // The constructor supplies the starting values, and only flagged properties are overwritten,
    // so {"iconUrl":"u"} changes iconUrl alone.
    val result = TypeTwoInfoModel()
    if (iconSizeSet) {
      result.iconSize = iconSize
    }
    if (iconUrlSet) {
      result.iconUrl = iconUrl
    }
    if (subTitleSet) {
      result.subTitle = subTitle
    }
    if (titleSet) {
      result.title = title
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: TypeTwoInfoModel?) {
    // Writing a null model is refused; to emit JSON null instead, wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iconSize")
    nullableStringAdapter.toJson(writer, value_.iconSize)
    writer.name("iconUrl")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("subTitle")
    nullableStringAdapter.toJson(writer, value_.subTitle)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  /**
   * 38 is the label's length: 21 for the prefix, 16 for "TypeTwoInfoModel" and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("TypeTwoInfoModel").append(')') }
}
