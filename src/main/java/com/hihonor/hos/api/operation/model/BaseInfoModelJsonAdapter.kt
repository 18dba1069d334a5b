/*
 * Converts BaseInfoModel objects to and from JSON objects with ten string identifier properties,
 * all handled by one nullable string adapter. fromJson walks the keys, uses the position from the
 * options list to pick which local to fill, and marks each key it met. It then creates a default
 * model and assigns only the marked values, so absent keys keep their defaults. toJson always
 * writes all ten names in the same order as the options list.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BaseInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<BaseInfoModel>() {
  /**
   * selectName returns 0 for bannerUid up to 9 for uniqueId. Inserting or reordering a name here
   * means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bannerUid", "cardUid", "cpId",
      "cpName", "relativeId", "resourceId", "resourceType", "serviceUid", "sourceType", "uniqueId")

  /**
   * One shared nullable string adapter is used for all ten properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "bannerUid")

  public override fun fromJson(reader: JsonReader): BaseInfoModel {
    var bannerUid: String? = null
    var cardUid: String? = null
    var cpId: String? = null
    var cpName: String? = null
    var relativeId: String? = null
    var resourceId: String? = null
    var resourceType: String? = null
    var serviceUid: String? = null
    var sourceType: String? = null
    var uniqueId: String? = null
    // For example, {"cpId":null} sets cpId_set, so the model's cpId is set to null. With {}
    // cpId_set stays false and the constructor's cpId is kept.
    var bannerUid_set: Boolean = false
    var cardUid_set: Boolean = false
    var cpId_set: Boolean = false
    var cpName_set: Boolean = false
    var relativeId_set: Boolean = false
    var resourceId_set: Boolean = false
    var resourceType_set: Boolean = false
    var serviceUid_set: Boolean = false
    var sourceType_set: Boolean = false
    var uniqueId_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A non-string value such as a number or object here makes the string adapter fail, and
          // the whole read fails with it.
          bannerUid = nullableStringAdapter.fromJson(reader)
          bannerUid_set = true
        }
        1 -> {
          cardUid = nullableStringAdapter.fromJson(reader)
          cardUid_set = true
        }
        2 -> {
          cpId = nullableStringAdapter.fromJson(reader)
          cpId_set = true
        }
        3 -> {
          cpName = nullableStringAdapter.fromJson(reader)
          cpName_set = true
        }
        4 -> {
          relativeId = nullableStringAdapter.fromJson(reader)
          relativeId_set = true
        }
        5 -> {
          resourceId = nullableStringAdapter.fromJson(reader)
          resourceId_set = true
        }
        6 -> {
          resourceType = nullableStringAdapter.fromJson(reader)
          resourceType_set = true
        }
        7 -> {
          serviceUid = nullableStringAdapter.fromJson(reader)
          serviceUid_set = true
        }
        8 -> {
          sourceType = nullableStringAdapter.fromJson(reader)
          sourceType_set = true
        }
        9 -> {
          uniqueId = nullableStringAdapter.fromJson(reader)
          uniqueId_set = true
        }
        -1 -> {
          // Names outside the ten known ones are consumed with their values and ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The closing brace must be consumed, or the enclosing reader would see leftover input.
    reader.endObject()
    // The model is created only after the whole object has been read, then filled through its
    // mutable properties.
    val result = BaseInfoModel()
    if (bannerUid_set) {
      result.bannerUid = bannerUid
    }
    if (cardUid_set) {
      result.cardUid = cardUid
    }
    if (cpId_set) {
      result.cpId = cpId
    }
    if (cpName_set) {
      result.cpName = cpName
    }
    if (relativeId_set) {
      result.relativeId = relativeId
    }
    if (resourceId_set) {
      result.resourceId = resourceId
    }
    if (resourceType_set) {
      result.resourceType = resourceType
    }
    if (serviceUid_set) {
      result.serviceUid = serviceUid
    }
    if (sourceType_set) {
      result.sourceType = sourceType
    }
    if (uniqueId_set) {
      result.uniqueId = uniqueId
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: BaseInfoModel?) {
    // Rejects a null model. Callers that need null output wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the options list, whether or not a value is null.
    writer.beginObject()
    writer.name("bannerUid")
    nullableStringAdapter.toJson(writer, value_.bannerUid)
    writer.name("cardUid")
    nullableStringAdapter.toJson(writer, value_.cardUid)
    writer.name("cpId")
    nullableStringAdapter.toJson(writer, value_.cpId)
    writer.name("cpName")
    nullableStringAdapter.toJson(writer, value_.cpName)
    writer.name("relativeId")
    nullableStringAdapter.toJson(writer, value_.relativeId)
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("resourceType")
    nullableStringAdapter.toJson(writer, value_.resourceType)
    writer.name("serviceUid")
    nullableStringAdapter.toJson(writer, value_.serviceUid)
    writer.name("sourceType")
    nullableStringAdapter.toJson(writer, value_.sourceType)
    writer.name("uniqueId")
    nullableStringAdapter.toJson(writer, value_.uniqueId)
    writer.endObject()
  }

  /**
   * "GeneratedJsonAdapter(" is 21 characters, "BaseInfoModel" is 13 and ")" is 1, totaling the 35
   * reserved.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BaseInfoModel").append(')') }
}
