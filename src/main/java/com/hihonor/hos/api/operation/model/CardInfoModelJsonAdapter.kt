/*
 * Converts CardInfoModel to and from a JSON object whose five keys each hold a nested object,
 * passing each nested value to the adapter Moshi resolves for its model type. fromJson decodes
 * each key that is present, keeping the value and a presence flag. Nested objects are read
 * recursively inside the key loop. Afterwards it assigns only the flagged properties on a model
 * built by the no-arg constructor. toJson writes all five keys and hands each nested value to its
 * adapter in the same way.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardInfoModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CardInfoModel>() {
  /**
   * Capacity 35 is the length of "GeneratedJsonAdapter(CardInfoModel)": 21 + 13 + 1.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CardInfoModel").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("belongAppInfo", "cardBaseInfo",
      "cardMenuInfo", "cardParam", "presentInfo")

  /**
   * Each nested adapter is obtained once, when this adapter is constructed, and reused for every
   * read and write.
   */
  private val nullableBelongAppInfoModelAdapter: JsonAdapter<BelongAppInfoModel?> = moshi.adapter(BelongAppInfoModel::class.java,
      emptySet(), "belongAppInfo")

  private val nullableCardBaseInfoModelAdapter: JsonAdapter<CardBaseInfoModel?> = moshi.adapter(CardBaseInfoModel::class.java,
      emptySet(), "cardBaseInfo")

  private val nullableCardMenuInfoModelAdapter: JsonAdapter<CardMenuInfoModel?> = moshi.adapter(CardMenuInfoModel::class.java,
      emptySet(), "cardMenuInfo")

  private val nullableCardParamModelAdapter: JsonAdapter<CardParamModel?> = moshi.adapter(CardParamModel::class.java,
      emptySet(), "cardParam")

  private val nullableCardPresentInfoModelAdapter: JsonAdapter<CardPresentInfoModel?> = moshi.adapter(CardPresentInfoModel::class.java,
      emptySet(), "presentInfo")

  public override fun fromJson(reader: JsonReader): CardInfoModel {
    var belongAppInfo: BelongAppInfoModel? = null
    var cardBaseInfo: CardBaseInfoModel? = null
    var cardMenuInfo: CardMenuInfoModel? = null
    var cardParam: CardParamModel? = null
    var presentInfo: CardPresentInfoModel? = null

    // A key present with a null value still sets its flag, so {"cardParam":null} clears cardParam,
    // while a missing key keeps the constructor's value.
    var belongAppInfo_set = false
    var cardBaseInfo_set = false
    var cardMenuInfo_set = false
    var cardParam_set = false
    var presentInfo_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      // Each nested value is read in full by its adapter before the loop asks for the next key,
      // and an error inside a nested object propagates out of this call.
      when (reader.selectName(options)) {
        0 -> {
          belongAppInfo = nullableBelongAppInfoModelAdapter.fromJson(reader)
          belongAppInfo_set = true
        }
        1 -> {
          cardBaseInfo = nullableCardBaseInfoModelAdapter.fromJson(reader)
          cardBaseInfo_set = true
        }
        2 -> {
          cardMenuInfo = nullableCardMenuInfoModelAdapter.fromJson(reader)
          cardMenuInfo_set = true
        }
        3 -> {
          cardParam = nullableCardParamModelAdapter.fromJson(reader)
          cardParam_set = true
        }
        4 -> {
          presentInfo = nullableCardPresentInfoModelAdapter.fromJson(reader)
          presentInfo_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue throws away a whole unknown nested object or array, not just one token.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CardInfoModel().apply {
      if (belongAppInfo_set) {
        this.belongAppInfo = belongAppInfo
      }
      if (cardBaseInfo_set) {
        this.cardBaseInfo = cardBaseInfo
      }
      if (cardMenuInfo_set) {
        this.cardMenuInfo = cardMenuInfo
      }
      if (cardParam_set) {
        this.cardParam = cardParam
      }
      if (presentInfo_set) {
        this.presentInfo = presentInfo
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CardInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nested models are written by their own adapters inside this object. Null ones are still
    // named and left to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("belongAppInfo")
    nullableBelongAppInfoModelAdapter.toJson(writer, value_.belongAppInfo)
    writer.name("cardBaseInfo")
    nullableCardBaseInfoModelAdapter.toJson(writer, value_.cardBaseInfo)
    writer.name("cardMenuInfo")
    nullableCardMenuInfoModelAdapter.toJson(writer, value_.cardMenuInfo)
    writer.name("cardParam")
    nullableCardParamModelAdapter.toJson(writer, value_.cardParam)
    writer.name("presentInfo")
    nullableCardPresentInfoModelAdapter.toJson(writer, value_.presentInfo)
    writer.endObject()
  }
}
