/*
 * Converts JSON objects to and from InstantServiceBaseInfoModel, which carries three nullable
 * strings and one nullable integer. Two adapters are taken from Moshi at construction. One String
 * adapter is shared by brandName, serviceId and serviceName, and one boxed Int adapter serves
 * layoutType. fromJson stores each recognized value plus a flag, then copies only the flagged
 * values onto a freshly constructed model. toJson writes the four names in a fixed order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [InstantServiceBaseInfoModel]
 */
public class InstantServiceBaseInfoModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InstantServiceBaseInfoModel>() {
  public override fun fromJson(reader: JsonReader): InstantServiceBaseInfoModel {
    var brandName: String? = null
    var layoutType: Int? = null
    var serviceId: String? = null
    var serviceName: String? = null
    var brandNameSet = false
    var layoutTypeSet = false
    var serviceIdSet = false
    var serviceNameSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the options order: 0 brandName, 1 layoutType, 2 serviceId, 3 serviceName.
      when (reader.selectName(options)) {
        0 -> {
          brandName = nullableStringAdapter.fromJson(reader)
          brandNameSet = true
        }
        1 -> {
          // Moshi's integer reading accepts 3 or null. A fractional value such as 3.5, or one
          // beyond the Int range, throws JsonDataException.
          layoutType = nullableIntAdapter.fromJson(reader)
          layoutTypeSet = true
        }
        2 -> {
          serviceId = nullableStringAdapter.fromJson(reader)
          serviceIdSet = true
        }
        3 -> {
          serviceName = nullableStringAdapter.fromJson(reader)
          serviceNameSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val _result = InstantServiceBaseInfoModel()
    if (brandNameSet) {
      _result.brandName = brandName as String?
    }
    // An explicit JSON null for layoutType stays null here and is not turned into 0.
    if (layoutTypeSet) {
      _result.layoutType = layoutType as Int?
    }
    if (serviceIdSet) {
      _result.serviceId = serviceId as String?
    }
    if (serviceNameSet) {
      _result.serviceName = serviceName as String?
    }
    return _result
  }

  public override fun toJson(writer: JsonWriter, value_: InstantServiceBaseInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brandName")
    nullableStringAdapter.toJson(writer, value_.brandName)
    writer.name("layoutType")
    // A null layoutType is handed to the boxed adapter, which writes a JSON null rather than a
    // number.
    nullableIntAdapter.toJson(writer, value_.layoutType)
    writer.name("serviceId")
    nullableStringAdapter.toJson(writer, value_.serviceId)
    writer.name("serviceName")
    nullableStringAdapter.toJson(writer, value_.serviceName)
    writer.endObject()
  }

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("InstantServiceBaseInfoModel").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("brandName", "layoutType",
      "serviceId", "serviceName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "brandName")

  /**
   * javaObjectType requests java.lang.Integer rather than the primitive int, so the adapter can
   * carry null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "layoutType")
}
