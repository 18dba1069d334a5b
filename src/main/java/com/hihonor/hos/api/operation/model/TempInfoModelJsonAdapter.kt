/*
 * Maps a JSON object with the keys presentInfo and tempBaseInfo to and from a TempInfoModel,
 * handing each nested object to an adapter that Moshi supplies for its model type. fromJson scans
 * the outer object once, skips names it does not know, and assigns onto a fresh model only the
 * fields whose key appeared. toJson always writes both keys, presentInfo first.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TempInfoModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TempInfoModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("presentInfo", "tempBaseInfo")

  /**
   * Both nested adapters are looked up once, when this adapter is built, so each call only
   * delegates to them.
   */
  private val nullableTempPresentInfoModelAdapter: JsonAdapter<TempPresentInfoModel?> =
    moshi.adapter(TempPresentInfoModel::class.java, emptySet(), "presentInfo")

  private val nullableTempBaseInfoModelAdapter: JsonAdapter<TempBaseInfoModel?> =
    moshi.adapter(TempBaseInfoModel::class.java, emptySet(), "tempBaseInfo")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TempInfoModel").append(')') }

  override fun fromJson(reader: JsonReader): TempInfoModel {
    var presentInfo: TempPresentInfoModel? = null
    var tempBaseInfo: TempBaseInfoModel? = null
    var presentInfo_set = false
    var tempBaseInfo_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If a key occurs twice, the later value replaces the earlier one, because each branch
          // simply reassigns.
          presentInfo = nullableTempPresentInfoModelAdapter.fromJson(reader)
          presentInfo_set = true
        }
        1 -> {
          tempBaseInfo = nullableTempBaseInfoModelAdapter.fromJson(reader)
          tempBaseInfo_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TempInfoModel().apply {
      if (presentInfo_set) {
        this.presentInfo = presentInfo
      }
      if (tempBaseInfo_set) {
        this.tempBaseInfo = tempBaseInfo
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: TempInfoModel?) {
    if (value == null) {
      // Callers that need a null model written as JSON null must wrap this adapter with
      // nullSafe(), which handles null before this method is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("presentInfo")
    nullableTempPresentInfoModelAdapter.toJson(writer, value.presentInfo)
    writer.name("tempBaseInfo")
    nullableTempBaseInfoModelAdapter.toJson(writer, value.tempBaseInfo)
    writer.endObject()
  }
}
