/*
 * Maps a JSON object with the string keys event and trackUrl to and from a TrackUrlsModel,
 * decoding both through one shared nullable string adapter. fromJson keeps a presence flag for
 * each key, so only keys that appeared overwrite the new model's defaults. toJson always writes
 * event, then trackUrl.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrackUrlsModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrackUrlsModel>() {
  /**
   * In selectName results, index 0 is event and index 1 is trackUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event", "trackUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "event")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TrackUrlsModel").append(')') }

  override fun fromJson(reader: JsonReader): TrackUrlsModel {
    var event: String? = null
    var trackUrl: String? = null
    var event_set = false
    var trackUrl_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated event key overwrites the earlier value, and the flag stays true.
          event = nullableStringAdapter.fromJson(reader)
          event_set = true
        }
        1 -> {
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
    return TrackUrlsModel().apply {
      if (event_set) {
        this.event = event
      }
      if (trackUrl_set) {
        this.trackUrl = trackUrl
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: TrackUrlsModel?) {
    // Null models are rejected here, whereas wrapping this adapter with nullSafe() writes JSON
    // null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    nullableStringAdapter.toJson(writer, value.event)
    writer.name("trackUrl")
    nullableStringAdapter.toJson(writer, value.trackUrl)
    writer.endObject()
  }
}
