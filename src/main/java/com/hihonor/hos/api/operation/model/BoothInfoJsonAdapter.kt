/*
 * Converts BoothInfo to and from a JSON object for Moshi. fromJson reads the keys into locals,
 * matching each against options by index, and toJson writes all four keys in a fixed order. A
 * missing or null boothId stops reading with an exception. Absent optional keys are tracked in a
 * bitmask that chooses between the direct constructor and a default-argument constructor found by
 * reflection, which constructorRef caches after the first lookup.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class BoothInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BoothInfo>() {
  /**
   * Capacity 31 is the exact length of "GeneratedJsonAdapter(BoothInfo)": 21 + 9 + 1.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("BoothInfo").append(')')
  }

  /**
   * A key's position here is the index selectName returns, so the when branches in fromJson must
   * follow this order; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("boothId", "boothWidth",
      "boothHeight", "specTransCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "boothId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "boothWidth")

  @Volatile
  private var constructorRef: Constructor<BoothInfo>? = null

  public override fun fromJson(reader: JsonReader): BoothInfo {
    var boothId: String? = null
    var boothWidth: Int? = null
    var boothHeight: Int? = null
    var specTransCount: Int? = null
    // Each cleared bit marks an optional parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for boothId throws here, while a missing key is caught after the loop by
        // missingProperty.
        0 -> boothId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("boothId",
            "boothId", reader)
        1 -> {
          boothWidth = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          boothHeight = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          specTransCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 1 to 3 of -1 leaves binary ...11110001, which is -15; bit 0 is boothId's and
    // is never cleared.
    if (mask0 == -15) {
      // All optional parameters were present, so the full constructor is used.
      return BoothInfo(
          boothId = boothId ?: throw Util.missingProperty("boothId", "boothId", reader),
          boothWidth = boothWidth,
          boothHeight = boothHeight,
          specTransCount = specTransCount
      )
    } else {
      // Absent parameters fall back to their defaults through the synthetic constructor.
      val localConstructor: Constructor<BoothInfo> = this.constructorRef
          ?: BoothInfo::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
      // Set bits in mask0 tell Kotlin's default-argument constructor which parameters take their
      // defaults. Every default is null, so the result matches a direct call that passes nulls.
      return localConstructor.newInstance(
          boothId ?: throw Util.missingProperty("boothId", "boothId", reader),
          boothWidth,
          boothHeight,
          specTransCount,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: BoothInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null values are still named; the writer's serializeNulls setting decides whether they appear
    // in the output.
    writer.beginObject()
    writer.name("boothId")
    stringAdapter.toJson(writer, value_.boothId)
    writer.name("boothWidth")
    nullableIntAdapter.toJson(writer, value_.boothWidth)
    writer.name("boothHeight")
    nullableIntAdapter.toJson(writer, value_.boothHeight)
    writer.name("specTransCount")
    nullableIntAdapter.toJson(writer, value_.specTransCount)
    writer.endObject()
  }
}
