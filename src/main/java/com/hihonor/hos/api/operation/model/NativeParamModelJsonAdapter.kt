/*
 * Converts NativeParamModel to and from a JSON object with the single key serviceKey, skipping any
 * other key on read. serviceKey is assigned only when it was present, so an absent key keeps the
 * model's default while an explicit null clears it.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NativeParamModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NativeParamModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("serviceKey")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "serviceKey")

  public override fun fromJson(reader: JsonReader): NativeParamModel {
    var serviceKey: String? = null
    var serviceKeySet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The only known key; selectName returns 0 for it and -1 for any other.
        0 -> {
            // serviceKey
            serviceKey = nullableStringAdapter.fromJson(reader)
            serviceKeySet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = NativeParamModel()
    // Example: {} leaves serviceKey at its default, but {"serviceKey":null} sets it to null.
    if (serviceKeySet) {
      result.serviceKey = serviceKey
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value: NativeParamModel?) {
    // Callers that may pass null must use nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serviceKey")
    nullableStringAdapter.toJson(writer, value.serviceKey)
    writer.endObject()
  }

  /**
   * 38 is the exact length: 21 + 16 for "NativeParamModel" + 1.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(")
      append("NativeParamModel")
      append(')')
    }
}
