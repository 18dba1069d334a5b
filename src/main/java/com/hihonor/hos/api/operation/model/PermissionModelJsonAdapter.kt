/*
 * Converts PermissionModel to and from JSON with Moshi for the string keys permissionDesc and
 * permissionLabel. fromJson records each value with a presence flag and assigns only present keys
 * to a fresh PermissionModel, so missing keys keep the model's defaults; toJson writes both keys
 * in order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PermissionModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PermissionModel>() {
  /**
   * Positions 0 and 1 here are the branch numbers used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("permissionDesc", 
      "permissionLabel")

  /**
   * Used for both properties, not only permissionDesc.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "permissionDesc")

  public override fun fromJson(reader: JsonReader): PermissionModel {
    var permissionDesc: String? = null
    var permissionLabel: String? = null
    var permissionDescSet = false
    var permissionLabelSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped, and a repeated known key keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
            // permissionDesc
            permissionDesc = nullableStringAdapter.fromJson(reader)
            permissionDescSet = true
        }
        1 -> {
            // permissionLabel
            permissionLabel = nullableStringAdapter.fromJson(reader)
            permissionLabelSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = PermissionModel()
    // Example: {"permissionLabel":"L"} assigns only permissionLabel; permissionDesc keeps its
    // default.
    if (permissionDescSet) {
      result.permissionDesc = permissionDesc
    }
    if (permissionLabelSet) {
      result.permissionLabel = permissionLabel
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value: PermissionModel?) {
    // A null model is refused; nullSafe() must wrap this adapter if nulls can occur.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("permissionDesc")
    nullableStringAdapter.toJson(writer, value.permissionDesc)
    writer.name("permissionLabel")
    nullableStringAdapter.toJson(writer, value.permissionLabel)
    writer.endObject()
  }

  /**
   * 37 is the exact length: 21 + 15 for "PermissionModel" + 1.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(")
      append("PermissionModel")
      append(')')
    }
}
