/*
 * Maps a JSON object with the string keys eventType, protocol, trackType and trackUrl to and from
 * a TrackListModel. fromJson decodes each recognised key through one shared nullable string
 * adapter and skips unrecognised names together with their values. It sets on a new model only the
 * fields whose key appeared. toJson writes all four keys in the order of the options list.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrackListModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrackListModel>() {
  /**
   * The when in fromJson maps 0 to eventType through 3 to trackUrl by position in this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventType", "protocol",
      "trackType", "trackUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "eventType")

  /**
   * 36 is 21 characters for the prefix, 14 for TrackListModel and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TrackListModel").append(')') }

  override fun fromJson(reader: JsonReader): TrackListModel {
    var eventType: String? = null
    var protocol: String? = null
    var trackType: String? = null
    var trackUrl: String? = null
    // Given {"protocol":null,"x":1}, x is skipped and protocol_set becomes true, so protocol is
    // set to null, while the other three properties keep their defaults.
    var eventType_set = false
    var protocol_set = false
    var trackType_set = false
    var trackUrl_set = false

    // Input that is not a JSON object makes beginObject throw, so no model is returned.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          eventType = nullableStringAdapter.fromJson(reader)
          eventType_set = true
        }
        1 -> {
          protocol = nullableStringAdapter.fromJson(reader)
          protocol_set = true
        }
        2 -> {
          trackType = nullableStringAdapter.fromJson(reader)
          trackType_set = true
        }
        3 -> {
          trackUrl = nullableStringAdapter.fromJson(reader)
          trackUrl_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TrackListModel().apply {
      if (eventType_set) {
        this.eventType = eventType
      }
      if (protocol_set) {
        this.protocol = protocol
      }
      if (trackType_set) {
        this.trackType = trackType
      }
      if (trackUrl_set) {
        this.trackUrl = trackUrl
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: TrackListModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventType")
    nullableStringAdapter.toJson(writer, value.eventType)
    writer.name("protocol")
    nullableStringAdapter.toJson(writer, value.protocol)
    writer.name("trackType")
    nullableStringAdapter.toJson(writer, value.trackType)
    writer.name("trackUrl")
    nullableStringAdapter.toJson(writer, value.trackUrl)
    writer.endObject()
  }
}
