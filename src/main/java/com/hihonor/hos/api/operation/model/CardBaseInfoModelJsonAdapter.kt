/*
 * Converts CardBaseInfoModel to and from a JSON object of seven string keys, all handled by one
 * nullable String adapter. fromJson matches each key by index against options and stores its value
 * in a local, with a flag marking that the key appeared. After the object closes, it sets only the
 * flagged properties on a newly built model. toJson writes the seven keys back in the same fixed
 * order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardBaseInfoModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CardBaseInfoModel>() {
  /**
   * Capacity 39 fits "GeneratedJsonAdapter(CardBaseInfoModel)" exactly: 21 + 17 + 1.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CardBaseInfoModel").append(')')
  }

  /**
   * Each key's position is the index selectName returns, so reordering keys means renumbering the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardId", "cardSize", "cardUid",
      "pState", "previewType", "serviceId", "serviceUid")

  /**
   * One adapter serves all seven properties; the "cardId" argument is only a hint for lookup error
   * messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cardId")

  public override fun fromJson(reader: JsonReader): CardBaseInfoModel {
    var cardId: String? = null
    var cardSize: String? = null
    var cardUid: String? = null
    var pState: String? = null
    var previewType: String? = null
    var serviceId: String? = null
    var serviceUid: String? = null

    // The flags tell an absent key from a JSON null: {"pState":null} sets pState to null, while
    // leaving out pState keeps the constructor's value.
    var cardId_set = false
    var cardSize_set = false
    var cardUid_set = false
    var pState_set = false
    var previewType_set = false
    var serviceId_set = false
    var serviceUid_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cardId = nullableStringAdapter.fromJson(reader)
          cardId_set = true
        }
        1 -> {
          cardSize = nullableStringAdapter.fromJson(reader)
          cardSize_set = true
        }
        2 -> {
          cardUid = nullableStringAdapter.fromJson(reader)
          cardUid_set = true
        }
        3 -> {
          pState = nullableStringAdapter.fromJson(reader)
          pState_set = true
        }
        4 -> {
          previewType = nullableStringAdapter.fromJson(reader)
          previewType_set = true
        }
        5 -> {
          serviceId = nullableStringAdapter.fromJson(reader)
          serviceId_set = true
        }
        6 -> {
          serviceUid = nullableStringAdapter.fromJson(reader)
          serviceUid_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The model is built only after the whole object is read, so properties are assigned in
    // declaration order whatever order the keys arrive in.
    return CardBaseInfoModel().apply {
      if (cardId_set) {
        this.cardId = cardId
      }
      if (cardSize_set) {
        this.cardSize = cardSize
      }
      if (cardUid_set) {
        this.cardUid = cardUid
      }
      if (pState_set) {
        this.pState = pState
      }
      if (previewType_set) {
        this.previewType = previewType
      }
      if (serviceId_set) {
        this.serviceId = serviceId
      }
      if (serviceUid_set) {
        this.serviceUid = serviceUid
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CardBaseInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still named; the writer's serializeNulls setting decides whether they
    // are written or dropped.
    writer.beginObject()
    writer.name("cardId")
    nullableStringAdapter.toJson(writer, value_.cardId)
    writer.name("cardSize")
    nullableStringAdapter.toJson(writer, value_.cardSize)
    writer.name("cardUid")
    nullableStringAdapter.toJson(writer, value_.cardUid)
    writer.name("pState")
    nullableStringAdapter.toJson(writer, value_.pState)
    writer.name("previewType")
    nullableStringAdapter.toJson(writer, value_.previewType)
    writer.name("serviceId")
    nullableStringAdapter.toJson(writer, value_.serviceId)
    writer.name("serviceUid")
    nullableStringAdapter.toJson(writer, value_.serviceUid)
    writer.endObject()
  }
}
