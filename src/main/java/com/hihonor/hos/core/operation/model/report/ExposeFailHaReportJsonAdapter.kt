/*
 * Moshi adapter that turns ExposeFailHaReport into a one-key JSON object and back. Reading matches
 * each name against a prebuilt options table and hands the value to a string adapter. Unknown keys
 * are skipped.
 */
package com.hihonor.hos.core.operation.model.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExposeFailHaReportJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExposeFailHaReport>() {
  /**
   * In selectName results, index 0 means "code" and -1 means a name that matched nothing.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun fromJson(reader: JsonReader): ExposeFailHaReport {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for code throws here, while a missing code key throws later, when the report
        // is built.
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExposeFailHaReport(
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ExposeFailHaReport?) {
    if (value == null) {
      // Null values are refused, so callers must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  /**
   * The capacity is only a hint, and the result is "GeneratedJsonAdapter(ExposeFailHaReport)".
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(")
      append("ExposeFailHaReport")
      append(')')
  }
}
