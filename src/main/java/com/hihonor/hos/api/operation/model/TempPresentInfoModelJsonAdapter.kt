/*
 * Maps a JSON object to and from a TempPresentInfoModel: two strings, brandName and serviceName,
 * and five nested objects, typeEightInfo, typeElevenInfo, typeNineInfo, typeSevenInfo and
 * typeTwoInfo. Each nested object is decoded and encoded by its own adapter, obtained from Moshi
 * at construction, while the two strings share one string adapter. fromJson reads the object once
 * and records a value and a presence flag for each field. It then copies only the present fields
 * onto a new model, so absent keys keep the model's defaults. toJson writes all seven keys in the
 * same order as the options list.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TempPresentInfoModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TempPresentInfoModel>() {
  /**
   * selectName returns positions 0 to 6 in this list, so brandName is 0 and typeTwoInfo is 6, and
   * the branches in fromJson depend on this exact order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("brandName", "serviceName", "typeEightInfo", "typeElevenInfo",
      "typeNineInfo", "typeSevenInfo", "typeTwoInfo")

  /**
   * Looked up under brandName, but also used for serviceName, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "brandName")

  private val nullableTypeEightInfoModelAdapter: JsonAdapter<TypeEightInfoModel?> =
      moshi.adapter(TypeEightInfoModel::class.java, emptySet(), "typeEightInfo")

  private val nullableTypeElevenInfoModelAdapter: JsonAdapter<TypeElevenInfoModel?> =
      moshi.adapter(TypeElevenInfoModel::class.java, emptySet(), "typeElevenInfo")

  private val nullableTypeNineInfoModelAdapter: JsonAdapter<TypeNineInfoModel?> =
      moshi.adapter(TypeNineInfoModel::class.java, emptySet(), "typeNineInfo")

  private val nullableTypeSevenInfoModelAdapter: JsonAdapter<TypeSevenInfoModel?> =
      moshi.adapter(TypeSevenInfoModel::class.java, emptySet(), "typeSevenInfo")

  private val nullableTypeTwoInfoModelAdapter: JsonAdapter<TypeTwoInfoModel?> =
      moshi.adapter(TypeTwoInfoModel::class.java, emptySet(), "typeTwoInfo")

  /**
   * A capacity of 42 matches the 21-character prefix, the 20-character model name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TempPresentInfoModel").append(')') }

  override fun fromJson(reader: JsonReader): TempPresentInfoModel {
    var brandName: String? = null
    var serviceName: String? = null
    var typeEightInfo: TypeEightInfoModel? = null
    var typeElevenInfo: TypeElevenInfoModel? = null
    var typeNineInfo: TypeNineInfoModel? = null
    var typeSevenInfo: TypeSevenInfoModel? = null
    var typeTwoInfo: TypeTwoInfoModel? = null
    var brandName_set = false
    var serviceName_set = false
    var typeEightInfo_set = false
    var typeElevenInfo_set = false
    var typeNineInfo_set = false
    var typeSevenInfo_set = false
    var typeTwoInfo_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      // For a name not in options, selectName returns -1 without consuming the name, which is why
      // that branch calls skipName before skipValue.
      when (reader.selectName(options)) {
        0 -> {
          brandName = nullableStringAdapter.fromJson(reader)
          brandName_set = true
        }
        1 -> {
          serviceName = nullableStringAdapter.fromJson(reader)
          serviceName_set = true
        }
        2 -> {
          typeEightInfo = nullableTypeEightInfoModelAdapter.fromJson(reader)
          typeEightInfo_set = true
        }
        3 -> {
          typeElevenInfo = nullableTypeElevenInfoModelAdapter.fromJson(reader)
          typeElevenInfo_set = true
        }
        4 -> {
          typeNineInfo = nullableTypeNineInfoModelAdapter.fromJson(reader)
          typeNineInfo_set = true
        }
        5 -> {
          typeSevenInfo = nullableTypeSevenInfoModelAdapter.fromJson(reader)
          typeSevenInfo_set = true
        }
        6 -> {
          typeTwoInfo = nullableTypeTwoInfoModelAdapter.fromJson(reader)
          typeTwoInfo_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} leaves every flag false and returns the model exactly as its no-arg
    // constructor built it.
    return TempPresentInfoModel().apply {
      if (brandName_set) {
        this.brandName = brandName
      }
      if (serviceName_set) {
        this.serviceName = serviceName
      }
      if (typeEightInfo_set) {
        this.typeEightInfo = typeEightInfo
      }
      if (typeElevenInfo_set) {
        this.typeElevenInfo = typeElevenInfo
      }
      if (typeNineInfo_set) {
        this.typeNineInfo = typeNineInfo
      }
      if (typeSevenInfo_set) {
        this.typeSevenInfo = typeSevenInfo
      }
      if (typeTwoInfo_set) {
        this.typeTwoInfo = typeTwoInfo
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: TempPresentInfoModel?) {
    if (value == null) {
      // Null properties are still passed to the nullable adapters below, so only a null model as a
      // whole is rejected here.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brandName")
    nullableStringAdapter.toJson(writer, value.brandName)
    writer.name("serviceName")
    nullableStringAdapter.toJson(writer, value.serviceName)
    writer.name("typeEightInfo")
    nullableTypeEightInfoModelAdapter.toJson(writer, value.typeEightInfo)
    writer.name("typeElevenInfo")
    nullableTypeElevenInfoModelAdapter.toJson(writer, value.typeElevenInfo)
    writer.name("typeNineInfo")
    nullableTypeNineInfoModelAdapter.toJson(writer, value.typeNineInfo)
    writer.name("typeSevenInfo")
    nullableTypeSevenInfoModelAdapter.toJson(writer, value.typeSevenInfo)
    writer.name("typeTwoInfo")
    nullableTypeTwoInfoModelAdapter.toJson(writer, value.typeTwoInfo)
    writer.endObject()
  }
}
