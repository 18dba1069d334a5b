/*
 * Converts MonitorInfoModel to and from JSON with Moshi for two list keys: adCommonTracks holds
 * strings and trackList holds objects that the adapter for TrackListModel decodes. fromJson
 * assigns a list only when its key appeared, so a missing key keeps the model's default and an
 * explicit null clears it; toJson always writes both keys.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class MonitorInfoModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MonitorInfoModel>() {
  /**
   * Index 0 and 1 here match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adCommonTracks", 
      "trackList")

  /**
   * Each element of adCommonTracks is read with Moshi's String adapter.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "adCommonTracks")

  private val nullableListOfTrackListModelAdapter:
      JsonAdapter<List<TrackListModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TrackListModel::class.java),
      emptySet(), "trackList")

  public override fun fromJson(reader: JsonReader): MonitorInfoModel {
    var adCommonTracks: List<String>? = null
    var trackList: List<TrackListModel>? = null
    var adCommonTracksSet = false
    var trackListSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key replaces the whole list read before; lists are never merged.
      when (reader.selectName(options)) {
        0 -> {
            // adCommonTracks
            adCommonTracks = nullableListOfStringAdapter.fromJson(reader)
            adCommonTracksSet = true
        }
        1 -> {
            // trackList
            trackList = nullableListOfTrackListModelAdapter.fromJson(reader)
            trackListSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = MonitorInfoModel()
    // Example: {"adCommonTracks":[]} sets adCommonTracks to an empty list and leaves trackList at
    // its default.
    if (adCommonTracksSet) {
      result.adCommonTracks = adCommonTracks
    }
    if (trackListSet) {
      result.trackList = trackList
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value: MonitorInfoModel?) {
    // A null model is refused; nullSafe() is needed for nullable values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adCommonTracks")
    nullableListOfStringAdapter.toJson(writer, value.adCommonTracks)
    writer.name("trackList")
    nullableListOfTrackListModelAdapter.toJson(writer, value.trackList)
    writer.endObject()
  }

  /**
   * 38 is the exact length: 21 + 16 for "MonitorInfoModel" + 1.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(")
      append("MonitorInfoModel")
      append(')')
    }
}
