/*
 * Converts BusinessInfoModel to and from a JSON object for Moshi, passing each of its five
 * properties to an adapter taken from the Moshi instance. fromJson reads keys into locals, with a
 * flag per key that records whether the key appeared. It then builds the model through the no-arg
 * constructor and assigns only the flagged properties. toJson writes all five keys in a fixed
 * order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BusinessInfoModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BusinessInfoModel>() {
  /**
   * Capacity 39 is the length of "GeneratedJsonAdapter(BusinessInfoModel)": 21 + 17 + 1.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("BusinessInfoModel").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("adInfo", "algoInfo",
      "deliverType", "promoteTarget", "shieldList")

  private val nullableAdInfoModelAdapter: JsonAdapter<AdInfoModel?> = moshi.adapter(AdInfoModel::class.java,
      emptySet(), "adInfo")

  private val nullableAlgoInfoModelAdapter: JsonAdapter<AlgoInfoModel?> = moshi.adapter(AlgoInfoModel::class.java,
      emptySet(), "algoInfo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "deliverType")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "promoteTarget")

  /**
   * Because shieldList is typed Any, Moshi's generic adapter reads it into Lists, Maps and
   * Doubles, so [1,2] reads as [1.0, 2.0]. Writing picks an adapter from each value's runtime
   * class.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "shieldList")

  public override fun fromJson(reader: JsonReader): BusinessInfoModel {
    var adInfo: AdInfoModel? = null
    var algoInfo: AlgoInfoModel? = null
    var deliverType: String? = null
    var promoteTarget: Int? = null
    var shieldList: Any? = null

    // Both an absent key and an explicit null leave the local null, but only a key that is present
    // overwrites the model's property.
    var adInfo_set = false
    var algoInfo_set = false
    var deliverType_set = false
    var promoteTarget_set = false
    var shieldList_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and the later value wins; a key outside options is skipped
      // together with its value.
      when (reader.selectName(options)) {
        0 -> {
          adInfo = nullableAdInfoModelAdapter.fromJson(reader)
          adInfo_set = true
        }
        1 -> {
          algoInfo = nullableAlgoInfoModelAdapter.fromJson(reader)
          algoInfo_set = true
        }
        2 -> {
          deliverType = nullableStringAdapter.fromJson(reader)
          deliverType_set = true
        }
        3 -> {
          promoteTarget = nullableIntAdapter.fromJson(reader)
          promoteTarget_set = true
        }
        4 -> {
          shieldList = nullableAnyAdapter.fromJson(reader)
          shieldList_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A property whose key never appeared keeps whatever the no-arg constructor gave it.
    return BusinessInfoModel().apply {
      if (adInfo_set) {
        this.adInfo = adInfo
      }
      if (algoInfo_set) {
        this.algoInfo = algoInfo
      }
      if (deliverType_set) {
        this.deliverType = deliverType
      }
      if (promoteTarget_set) {
        this.promoteTarget = promoteTarget
      }
      if (shieldList_set) {
        this.shieldList = shieldList
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: BusinessInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still named; the writer's serializeNulls setting decides whether they
    // are written or dropped.
    writer.beginObject()
    writer.name("adInfo")
    nullableAdInfoModelAdapter.toJson(writer, value_.adInfo)
    writer.name("algoInfo")
    nullableAlgoInfoModelAdapter.toJson(writer, value_.algoInfo)
    writer.name("deliverType")
    nullableStringAdapter.toJson(writer, value_.deliverType)
    writer.name("promoteTarget")
    nullableIntAdapter.toJson(writer, value_.promoteTarget)
    writer.name("shieldList")
    nullableAnyAdapter.toJson(writer, value_.shieldList)
    writer.endObject()
  }
}
