/*
 * Moshi adapter that converts a DpRelativeCardInfoModel to and from a JSON object holding a
 * cardBaseInfo object and a cardParam object. The two nested values are delegated to adapters
 * fetched from Moshi at construction. Reading records which keys appeared and then assigns only
 * those onto a model built with its no-argument constructor. Writing always emits both names,
 * cardBaseInfo first.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DpRelativeCardInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DpRelativeCardInfoModel>() {
    /**
     * selectName returns 0 for cardBaseInfo, 1 for cardParam and -1 for anything else; the when
     * branches depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardBaseInfo", "cardParam")
    private val nullableCardBaseInfoModelAdapter: JsonAdapter<CardBaseInfoModel?> =
        moshi.adapter<CardBaseInfoModel?>(CardBaseInfoModel::class.java, emptySet(), "cardBaseInfo")

    private val nullableCardParamModelAdapter: JsonAdapter<CardParamModel?> =
        moshi.adapter<CardParamModel?>(CardParamModel::class.java, emptySet(), "cardParam")

    override fun fromJson(reader: JsonReader): DpRelativeCardInfoModel {
        var cardBaseInfo: CardBaseInfoModel? = null
        var cardParam: CardParamModel? = null
        // These flags keep a missing key apart from a key holding null; only keys that appeared
        // replace the constructor's values.
        var cardBaseInfo_set = false
        var cardParam_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // On a duplicate key the later value replaces the earlier one.
                    cardBaseInfo = this.nullableCardBaseInfoModelAdapter.fromJson(reader)
                    cardBaseInfo_set = true
                }
                1 -> {
                    cardParam = this.nullableCardParamModelAdapter.fromJson(reader)
                    cardParam_set = true
                }
                -1 -> {
                    // An unrecognised key needs both skipName and skipValue, or the reader would
                    // be left pointing at the unread value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }


        reader.endObject()
        val result = DpRelativeCardInfoModel()
        if (cardBaseInfo_set) {
            result.cardBaseInfo = cardBaseInfo
        }
        if (cardParam_set) {
            result.cardParam = cardParam
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: DpRelativeCardInfoModel?) {
        if (value_ == null) {
            // Writing a null model throws; nullable callers must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardBaseInfo")
        this.nullableCardBaseInfoModelAdapter.toJson(writer, value_.cardBaseInfo)

        writer.name("cardParam")
        this.nullableCardParamModelAdapter.toJson(writer, value_.cardParam)

        writer.endObject()
    }

    override fun toString(): kotlin.String {
        // 45 = 21 for "GeneratedJsonAdapter(" + 23 for "DpRelativeCardInfoModel" + 1 for ")".
        return buildString(45) { append("GeneratedJsonAdapter(").append("DpRelativeCardInfoModel").append(')') }
    }
}
