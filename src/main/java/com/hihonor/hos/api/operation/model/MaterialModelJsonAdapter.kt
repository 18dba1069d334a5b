/*
 * Converts MaterialModel to and from JSON objects with Moshi. fromJson reads each known key into a
 * local plus a "seen" flag, then builds a MaterialModel with its no-arg constructor and assigns
 * only the properties whose key appeared, so absent keys keep the model's defaults while an
 * explicit null overwrites them. appInfo and trackUrls are read and written by adapters that the
 * same Moshi instance supplies for the nested types.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class MaterialModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MaterialModel>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the branch
   * numbers in fromJson; "showUrl" is sixth and lands in branch 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adFlag",
      "adTagDesc",
      "appInfo",
      "clickUrl",
      "interactType",
      "showUrl",
      "styleType",
      "trackUrls")

  /**
   * This one adapter serves all five String properties, not only adFlag.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "adFlag")

  private val nullableMaterialAppInfoModelAdapter: JsonAdapter<MaterialAppInfoModel?> =
      moshi.adapter(MaterialAppInfoModel::class.java, emptySet(), "appInfo")

  /**
   * Builds the type List<TrackUrlsModel>, so each element is decoded by the adapter for
   * TrackUrlsModel.
   */
  private val nullableListOfTrackUrlsModelAdapter:
      JsonAdapter<List<TrackUrlsModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TrackUrlsModel::class.java),
      emptySet(), "trackUrls")

  public override fun fromJson(reader: JsonReader): MaterialModel {
    var adFlag: String? = null
    var adTagDesc: String? = null
    var appInfo: MaterialAppInfoModel? = null
    var clickUrl: String? = null
    var interactType: String? = null
    var showUrl: String? = null
    var styleType: String? = null
    var trackUrls: List<TrackUrlsModel>? = null
    // A flag turns true even when the key's value is JSON null, which a null local alone cannot
    // show.
    var adFlagSet = false
    var adTagDescSet = false
    var appInfoSet = false
    var clickUrlSet = false
    var interactTypeSet = false
    var showUrlSet = false
    var styleTypeSet = false
    var trackUrlsSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // adFlag
            adFlag = nullableStringAdapter.fromJson(reader)
            adFlagSet = true
        }
        1 -> {
            // adTagDesc
            adTagDesc = nullableStringAdapter.fromJson(reader)
            adTagDescSet = true
        }
        2 -> {
            // appInfo
            appInfo = nullableMaterialAppInfoModelAdapter.fromJson(reader)
            appInfoSet = true
        }
        3 -> {
            // clickUrl
            clickUrl = nullableStringAdapter.fromJson(reader)
            clickUrlSet = true
        }
        4 -> {
            // interactType
            interactType = nullableStringAdapter.fromJson(reader)
            interactTypeSet = true
        }
        5 -> {
            // showUrl
            showUrl = nullableStringAdapter.fromJson(reader)
            showUrlSet = true
        }
        6 -> {
            // styleType
            styleType = nullableStringAdapter.fromJson(reader)
            styleTypeSet = true
        }
        7 -> {
            // trackUrls
            trackUrls = nullableListOfTrackUrlsModelAdapter.fromJson(reader)
            trackUrlsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so skipName must run first; this then
          // drops the whole value, nested objects or arrays included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = MaterialModel()
    // Example: {"clickUrl":null} sets only clickUrlSet, so clickUrl becomes null and every other
    // property keeps what MaterialModel() gave it.
    if (adFlagSet) {
      result.adFlag = adFlag
    }
    if (adTagDescSet) {
      result.adTagDesc = adTagDesc
    }
    if (appInfoSet) {
      result.appInfo = appInfo
    }
    if (clickUrlSet) {
      result.clickUrl = clickUrl
    }
    if (interactTypeSet) {
      result.interactType = interactType
    }
    if (showUrlSet) {
      result.showUrl = showUrl
    }
    if (styleTypeSet) {
      result.styleType = styleType
    }
    if (trackUrlsSet) {
      result.trackUrls = trackUrls
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value: MaterialModel?) {
    // Callers that may pass a null model must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All eight keys are written even when null; a null value's name reaches the output only if
    // the writer serializes nulls.
    writer.name("adFlag")
    nullableStringAdapter.toJson(writer, value.adFlag)
    writer.name("adTagDesc")
    nullableStringAdapter.toJson(writer, value.adTagDesc)
    writer.name("appInfo")
    nullableMaterialAppInfoModelAdapter.toJson(writer, value.appInfo)
    writer.name("clickUrl")
    nullableStringAdapter.toJson(writer, value.clickUrl)
    writer.name("interactType")
    nullableStringAdapter.toJson(writer, value.interactType)
    writer.name("showUrl")
    nullableStringAdapter.toJson(writer, value.showUrl)
    writer.name("styleType")
    nullableStringAdapter.toJson(writer, value.styleType)
    writer.name("trackUrls")
    nullableListOfTrackUrlsModelAdapter.toJson(writer, value.trackUrls)
    writer.endObject()
  }

  /**
   * The capacity 35 is the exact length: 21 for "GeneratedJsonAdapter(", 13 for "MaterialModel"
   * and 1 for ")".
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(")
      append("MaterialModel")
      append(')')
    }
}
