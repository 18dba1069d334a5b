/*
 * Converts a TypeNineInfoModel to and from a JSON object with the string keys backgroundUrl,
 * subTitle and title, all read and written through one nullable String adapter. Keys absent from
 * the input leave the model's defaults in place.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TypeNineInfoModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TypeNineInfoModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundUrl", "subTitle",
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "backgroundUrl")

  public override fun fromJson(reader: JsonReader): TypeNineInfoModel {
    var backgroundUrl: String? = null
    var subTitle: String? = null
    var title: String? = null
    reader.beginObject()
    var backgroundUrlSet = false
    var subTitleSet = false
    var titleSet = false
    // For {} the loop runs zero times, no flag is set, and fromJson returns the model exactly as
    // its constructor made it.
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
          subTitle = nullableStringAdapter.fromJson(reader)
          subTitleSet = true
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleSet = true
        }
        else -> Unit
      }
    }
    // endObject consumes the closing brace, so the reader sits at the next token of the enclosing
    // document.
    reader.endObject()
    val result = TypeNineInfoModel()
    if (backgroundUrlSet) {
      result.backgroundUrl = backgroundUrl
    }
    if (subTitleSet) {
      result.subTitle = subTitle
    }
    if (titleSet) {
      result.title = title
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: TypeNineInfoModel?) {
    // A null model throws here instead of writing JSON null; nullSafe() wraps the adapter to
    // handle that case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("backgroundUrl")
    nullableStringAdapter.toJson(writer, value_.backgroundUrl)
    writer.name("subTitle")
    nullableStringAdapter.toJson(writer, value_.subTitle)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  /**
   * 39 is the label's length: 21 for the prefix, 17 for the model name and 1 for the final
   * parenthesis.
   */
  public override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("TypeNineInfoModel").append(')') }
}
