/*
 * Converts CardPresentInfoModel to and from a JSON object of five optional string properties,
 * using one nullable String adapter for all of them. fromJson reads keys in any order and keeps
 * each value with a flag saying it was seen. It then creates the model with its no-argument
 * constructor and assigns only the seen fields, and it skips unknown keys along with their values.
 * toJson emits the five names in a fixed order, whatever order the input used.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardPresentInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<CardPresentInfoModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("brandName", "brief", "cardName",
      "previewImg", "serviceName")

  /**
   * One adapter serves all five properties, and the "brandName" argument names the property that
   * Moshi uses when it reports errors from this adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "brandName")

  override fun fromJson(reader: JsonReader): CardPresentInfoModel {
    reader.beginObject()
    var brandName: String? = null
    var brandName_set = false

    var brief: String? = null
    var brief_set = false

    var cardName: String? = null
    var cardName_set = false

    var previewImg: String? = null
    var previewImg_set = false

    var serviceName: String? = null
    var serviceName_set = false

    loop@ while (reader.hasNext()) {

      // Example: {"cardName":"x","extra":1} takes branch 2 for cardName and branch -1 for "extra",
      // so only cardName_set is true afterwards.
      when (reader.selectName(options)) {
        0 -> {
          // brandName
          brandName = nullableStringAdapter.fromJson(reader)
          brandName_set = true
        } 1 -> {
          // brief
          brief = nullableStringAdapter.fromJson(reader)
          brief_set = true
        } 2 -> {
          // cardName
          cardName = nullableStringAdapter.fromJson(reader)
          cardName_set = true
        } 3 -> {
          // previewImg
          previewImg = nullableStringAdapter.fromJson(reader)
          previewImg_set = true
        } 4 -> {
          // serviceName
          serviceName = nullableStringAdapter.fromJson(reader)
          serviceName_set = true
        } -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = CardPresentInfoModel().apply {
      if (brandName_set) {
        this.brandName = brandName
      }
      if (brief_set) {
        this.brief = brief
      }
      if (cardName_set) {
        this.cardName = cardName
      }
      if (previewImg_set) {
        this.previewImg = previewImg
      }
      if (serviceName_set) {
        this.serviceName = serviceName
      }
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: CardPresentInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null field is passed to the writer as null, and whether its name then appears depends on
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("brandName")
    nullableStringAdapter.toJson(writer, value_.brandName)
    writer.name("brief")
    nullableStringAdapter.toJson(writer, value_.brief)
    writer.name("cardName")
    nullableStringAdapter.toJson(writer, value_.cardName)
    writer.name("previewImg")
    nullableStringAdapter.toJson(writer, value_.previewImg)
    writer.name("serviceName")
    nullableStringAdapter.toJson(writer, value_.serviceName)
    writer.endObject()
  }

  /**
   * The capacity 42 is the exact length of "GeneratedJsonAdapter(CardPresentInfoModel)", which is
   * 21 + 20 + 1 characters.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CardPresentInfoModel").append(')') }
}
