/*
 * Converts JSON objects to and from LaunchInfoModel, which mixes free-form values, a typed list
 * and a nested object. extBizInfo and reportInfo share one adapter for Any, so their JSON is kept
 * as generic maps, lists, strings, numbers and booleans rather than a model. frequencyCtrlInfoList
 * goes through a List adapter built from a parameterized type, and positionInfo uses its own model
 * adapter. fromJson collects values and presence flags, then copies only the keys that were
 * present onto a model from the no-argument constructor. toJson writes all four names in a fixed
 * order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * GeneratedJsonAdapter for [LaunchInfoModel]
 */
public class LaunchInfoModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LaunchInfoModel>() {
  public override fun fromJson(reader: JsonReader): LaunchInfoModel {
    var extBizInfo: Any? = null
    var frequencyCtrlInfoList: List<FrequencyCtrlInfoModel>? = null
    var positionInfo: PositionInfoModel? = null
    var reportInfo: Any? = null
    var extBizInfoSet = false
    var frequencyCtrlInfoListSet = false
    var positionInfoSet = false
    var reportInfoSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Numbers inside this free-form value come back as Double, so {"n":1} becomes a map
          // whose n is 1.0.
          extBizInfo = nullableAnyAdapter.fromJson(reader)
          extBizInfoSet = true
        }
        1 -> {
          // The list adapter reads a JSON array and converts each element with the
          // FrequencyCtrlInfoModel adapter. A JSON null yields null, not an empty list.
          frequencyCtrlInfoList = nullableListOfFrequencyCtrlInfoModelAdapter.fromJson(reader)
          frequencyCtrlInfoListSet = true
        }
        2 -> {
          positionInfo = nullablePositionInfoModelAdapter.fromJson(reader)
          positionInfoSet = true
        }
        3 -> {
          reportInfo = nullableAnyAdapter.fromJson(reader)
          reportInfoSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped entirely, so toJson never writes them back.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val _result = LaunchInfoModel()
    if (extBizInfoSet) {
      // No cast is needed here, because the local is already Any?, which the property accepts.
      _result.extBizInfo = extBizInfo
    }
    if (frequencyCtrlInfoListSet) {
      _result.frequencyCtrlInfoList = frequencyCtrlInfoList as List<FrequencyCtrlInfoModel>?
    }
    if (positionInfoSet) {
      _result.positionInfo = positionInfo as PositionInfoModel?
    }
    if (reportInfoSet) {
      _result.reportInfo = reportInfo
    }
    return _result
  }

  public override fun toJson(writer: JsonWriter, value_: LaunchInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("extBizInfo")
    // When writing, the Any adapter picks an adapter from each value's runtime class, so a Map or
    // List built in code is written as a JSON object or array.
    nullableAnyAdapter.toJson(writer, value_.extBizInfo)
    writer.name("frequencyCtrlInfoList")
    nullableListOfFrequencyCtrlInfoModelAdapter.toJson(writer, value_.frequencyCtrlInfoList)
    writer.name("positionInfo")
    nullablePositionInfoModelAdapter.toJson(writer, value_.positionInfo)
    writer.name("reportInfo")
    nullableAnyAdapter.toJson(writer, value_.reportInfo)
    writer.endObject()
  }

  /**
   * The capacity of 37 is the exact length: 21 characters of the prefix, 15 of LaunchInfoModel,
   * and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LaunchInfoModel").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("extBizInfo",
      "frequencyCtrlInfoList", "positionInfo", "reportInfo")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java, emptySet(),
      "extBizInfo")

  /**
   * Types.newParameterizedType builds List<FrequencyCtrlInfoModel>, which Moshi needs to know the
   * element type that List::class.java alone would lose to erasure.
   */
  private val nullableListOfFrequencyCtrlInfoModelAdapter: JsonAdapter<List<FrequencyCtrlInfoModel>?>
      = moshi.adapter<List<FrequencyCtrlInfoModel>?>(Types.newParameterizedType(List::class.java,
      FrequencyCtrlInfoModel::class.java), emptySet(), "frequencyCtrlInfoList")

  private val nullablePositionInfoModelAdapter: JsonAdapter<PositionInfoModel?> =
      moshi.adapter<PositionInfoModel?>(PositionInfoModel::class.java, emptySet(), "positionInfo")
}
