/*
 * Converts CardParamModel to and from a JSON object with the keys "cardType", "jsParam",
 * "nativeParam" and "widgetParam", each handled by a nullable Moshi adapter fetched once when this
 * adapter is built. fromJson matches each key by its index in options and records the value with a
 * matching _set flag. It then creates the model with its no-argument constructor and assigns only
 * the flagged fields. toJson writes the four keys in that same order, and nested models go through
 * their own adapters.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardParamModelJsonAdapter(moshi: Moshi) : JsonAdapter<CardParamModel>() {
  /**
   * The order here fixes the indexes selectName returns, from 0 for "cardType" through 3 for
   * "widgetParam", and these match the when branches below.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("cardType", "jsParam", "nativeParam", "widgetParam")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "cardType")

  private val nullableJSParamModelAdapter: JsonAdapter<JSParamModel?> =
      moshi.adapter(JSParamModel::class.java, emptySet(), "jsParam")

  private val nullableNativeParamModelAdapter: JsonAdapter<NativeParamModel?> =
      moshi.adapter(NativeParamModel::class.java, emptySet(), "nativeParam")

  private val nullableWidgetParamModelAdapter: JsonAdapter<WidgetParamModel?> =
      moshi.adapter(WidgetParamModel::class.java, emptySet(), "widgetParam")

  override fun fromJson(reader: JsonReader): CardParamModel {
    reader.beginObject()
    var cardType: Int? = null
    // The flags separate "key absent" from "key present with null": {"cardType":null} sets
    // cardType_set and assigns null, while {} leaves the model's own value.
    var cardType_set = false

    var jsParam: JSParamModel? = null
    var jsParam_set = false

    var nativeParam: NativeParamModel? = null
    var nativeParam_set = false

    var widgetParam: WidgetParamModel? = null
    var widgetParam_set = false

    loop@ while (reader.hasNext()) {

      // A repeated key runs its branch again, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          // cardType
          cardType = nullableIntAdapter.fromJson(reader)
          cardType_set = true
        } 1 -> {
          // jsParam
          jsParam = nullableJSParamModelAdapter.fromJson(reader)
          jsParam_set = true
        } 2 -> {
          // nativeParam
          nativeParam = nullableNativeParamModelAdapter.fromJson(reader)
          nativeParam_set = true
        } 3 -> {
          // widgetParam
          widgetParam = nullableWidgetParamModelAdapter.fromJson(reader)
          widgetParam_set = true
        } -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = CardParamModel().apply {
      if (cardType_set) {
        this.cardType = cardType
      }
      if (jsParam_set) {
        this.jsParam = jsParam
      }
      if (nativeParam_set) {
        this.nativeParam = nativeParam
      }
      if (widgetParam_set) {
        this.widgetParam = widgetParam
      }
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: CardParamModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardType")
    nullableIntAdapter.toJson(writer, value_.cardType)
    writer.name("jsParam")
    nullableJSParamModelAdapter.toJson(writer, value_.jsParam)
    writer.name("nativeParam")
    nullableNativeParamModelAdapter.toJson(writer, value_.nativeParam)
    writer.name("widgetParam")
    nullableWidgetParamModelAdapter.toJson(writer, value_.widgetParam)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CardParamModel").append(')') }
}
