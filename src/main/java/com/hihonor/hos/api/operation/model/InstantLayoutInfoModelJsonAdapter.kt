/*
 * Converts JSON objects to and from InstantLayoutInfoModel, which holds five nested objects, each
 * of its own model type. Every property has its own adapter, obtained from Moshi at construction.
 * fromJson hands each whole nested object to that adapter, and toJson does the same in reverse.
 * Reading collects values in locals and flags, then copies only the keys that were present onto a
 * model made by the no-argument constructor. A key that options does not name, such as
 * typeOneInfo, is skipped without error.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [InstantLayoutInfoModel]
 */
public class InstantLayoutInfoModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InstantLayoutInfoModel>() {
  public override fun fromJson(reader: JsonReader): InstantLayoutInfoModel {
    var typeEightInfo: TypeEightInfoModel? = null
    var typeElevenInfo: TypeElevenInfoModel? = null
    var typeNineInfo: TypeNineInfoModel? = null
    var typeSevenInfo: TypeSevenInfoModel? = null
    var typeTwoInfo: TypeTwoInfoModel? = null
    var typeEightInfoSet = false
    var typeElevenInfoSet = false
    var typeNineInfoSet = false
    var typeSevenInfoSet = false
    var typeTwoInfoSet = false
    // A top-level JSON null or any non-object fails here, since this adapter always returns a
    // non-null model. Callers that need nulls must wrap it with nullSafe.
    reader.beginObject()
    while (reader.hasNext()) {
      // An index of 0 to 4 follows the options order, from typeEightInfo to typeTwoInfo.
      // Reordering that list without reordering these branches would send values to the wrong
      // properties.
      when (reader.selectName(options)) {
        0 -> {
          // The nested adapter consumes the entire value, including its inner keys, so the loop
          // resumes at the next key of this object.
          typeEightInfo = nullableTypeEightInfoModelAdapter.fromJson(reader)
          typeEightInfoSet = true
        }
        1 -> {
          typeElevenInfo = nullableTypeElevenInfoModelAdapter.fromJson(reader)
          typeElevenInfoSet = true
        }
        2 -> {
          typeNineInfo = nullableTypeNineInfoModelAdapter.fromJson(reader)
          typeNineInfoSet = true
        }
        3 -> {
          typeSevenInfo = nullableTypeSevenInfoModelAdapter.fromJson(reader)
          typeSevenInfoSet = true
        }
        4 -> {
          typeTwoInfo = nullableTypeTwoInfoModelAdapter.fromJson(reader)
          typeTwoInfoSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Because the value is skipped whole, an unknown key holding a deep object or array is
          // never turned into a model.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val _result = InstantLayoutInfoModel()
    // A key present with null still assigns null and replaces the constructor's typeEightInfo.
    // Only an absent key keeps that default.
    if (typeEightInfoSet) {
      _result.typeEightInfo = typeEightInfo as TypeEightInfoModel?
    }
    if (typeElevenInfoSet) {
      _result.typeElevenInfo = typeElevenInfo as TypeElevenInfoModel?
    }
    if (typeNineInfoSet) {
      _result.typeNineInfo = typeNineInfo as TypeNineInfoModel?
    }
    if (typeSevenInfoSet) {
      _result.typeSevenInfo = typeSevenInfo as TypeSevenInfoModel?
    }
    if (typeTwoInfoSet) {
      _result.typeTwoInfo = typeTwoInfo as TypeTwoInfoModel?
    }
    return _result
  }

  public override fun toJson(writer: JsonWriter, value_: InstantLayoutInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written in alphabetical order on every call, whatever order they were read
    // in.
    writer.beginObject()
    writer.name("typeEightInfo")
    nullableTypeEightInfoModelAdapter.toJson(writer, value_.typeEightInfo)
    writer.name("typeElevenInfo")
    nullableTypeElevenInfoModelAdapter.toJson(writer, value_.typeElevenInfo)
    writer.name("typeNineInfo")
    nullableTypeNineInfoModelAdapter.toJson(writer, value_.typeNineInfo)
    writer.name("typeSevenInfo")
    nullableTypeSevenInfoModelAdapter.toJson(writer, value_.typeSevenInfo)
    writer.name("typeTwoInfo")
    nullableTypeTwoInfoModelAdapter.toJson(writer, value_.typeTwoInfo)
    writer.endObject()
  }

  /**
   * The capacity of 44 is the exact length: 21 characters of the prefix, 22 of
   * InstantLayoutInfoModel, and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("InstantLayoutInfoModel").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("typeEightInfo", "typeElevenInfo",
      "typeNineInfo", "typeSevenInfo", "typeTwoInfo")

  /**
   * The third argument names the field for Moshi's messages. Each nested adapter is resolved once
   * here and reused for every read and write.
   */
  private val nullableTypeEightInfoModelAdapter: JsonAdapter<TypeEightInfoModel?> =
      moshi.adapter<TypeEightInfoModel?>(TypeEightInfoModel::class.java, emptySet(), "typeEightInfo")

  private val nullableTypeElevenInfoModelAdapter: JsonAdapter<TypeElevenInfoModel?> =
      moshi.adapter<TypeElevenInfoModel?>(TypeElevenInfoModel::class.java, emptySet(),
      "typeElevenInfo")

  private val nullableTypeNineInfoModelAdapter: JsonAdapter<TypeNineInfoModel?> =
      moshi.adapter<TypeNineInfoModel?>(TypeNineInfoModel::class.java, emptySet(), "typeNineInfo")

  private val nullableTypeSevenInfoModelAdapter: JsonAdapter<TypeSevenInfoModel?> =
      moshi.adapter<TypeSevenInfoModel?>(TypeSevenInfoModel::class.java, emptySet(),
      "typeSevenInfo")

  private val nullableTypeTwoInfoModelAdapter: JsonAdapter<TypeTwoInfoModel?> =
      moshi.adapter<TypeTwoInfoModel?>(TypeTwoInfoModel::class.java, emptySet(), "typeTwoInfo")
}
