/*
 * Converts CommonReport to and from JSON, requiring eventSource, eventType and eventData to be
 * present and non-null while eventId may be missing or null. fromJson collects the values and
 * tracks in mask0 whether eventId was supplied. After the object closes, it either calls the
 * primary constructor or, when eventId was absent, calls a Kotlin defaults constructor that is
 * looked up by reflection and cached in constructorRef. toJson writes all four properties in
 * declaration order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class CommonReportJsonAdapter(moshi: Moshi) : JsonAdapter<CommonReport>() {
  private val options: JsonReader.Options = JsonReader.Options.of("eventSource", "eventType",
      "eventData", "eventId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventSource")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "eventId")

  @Volatile
  private var constructorRef: Constructor<CommonReport>? = null

  override fun fromJson(reader: JsonReader): CommonReport {
    var eventSource: String? = null
    var eventType: String? = null
    var eventData: String? = null
    var eventId: String? = null
    // Every bit starts set, meaning "use the default", and clearing bit 3 (value 8) marks
    // parameter 3, eventId, as supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null for a required string fails here with unexpectedNull, while a
          // key that never appears is caught later by missingProperty.
          eventSource = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("eventSource", "eventSource", reader)
        }

        1 -> {
          eventType = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("eventType", "eventType", reader)
        }

        2 -> {
          eventData = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("eventData", "eventData", reader)
        }

        3 -> {
          eventId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"eventSource":"a","eventType":"b","eventData":"c","eventId":null} clears bit 3, so
    // the mask equals 0xfffffff7 and the plain constructor gets eventId = null.
    if (mask0 == 0xfffffff7.toInt()) {
      return CommonReport(
        eventSource = eventSource ?: throw Util.missingProperty("eventSource", "eventSource", reader),
        eventType = eventType ?: throw Util.missingProperty("eventType", "eventType", reader),
        eventData = eventData ?: throw Util.missingProperty("eventData", "eventData", reader),
        eventId = eventId
      )
    } else {
      // This branch runs when eventId was absent and mask0 is still -1. The constructor with an
      // extra Int mask and a marker parameter applies eventId's declared default for the set bit.
      // The lookup runs once per adapter, or more than once only if concurrent first calls race.
      val localConstructor = this.constructorRef ?: CommonReport::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
      }
      return localConstructor.newInstance(
          eventSource ?: throw Util.missingProperty("eventSource", "eventSource", reader),
          eventType ?: throw Util.missingProperty("eventType", "eventType", reader),
          eventData ?: throw Util.missingProperty("eventData", "eventData", reader),
          eventId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CommonReport?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventSource")
    stringAdapter.toJson(writer, value_.eventSource)

    writer.name("eventType")
    stringAdapter.toJson(writer, value_.eventType)

    writer.name("eventData")
    stringAdapter.toJson(writer, value_.eventData)

    writer.name("eventId")
    nullableStringAdapter.toJson(writer, value_.eventId)

    writer.endObject()
  }

  override fun toString(): String {
    return buildString(34)  {
          append("GeneratedJsonAdapter(").append("CommonReport").append(')') }
  }
}
