/*
 * Moshi adapter for CPResponse that gets its type argument T as the only entry of types, which
 * picks the adapter used for data. Reading gathers code, message and data and records in a bit
 * mask whether data appeared. That mask decides between the plain constructor and a cached
 * synthetic constructor that applies defaults. Writing emits the names code, message and data in
 * that order.
 */
package com.hihonor.hos.ipc.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

@OptIn(ExperimentalStdlibApi::class)
  public class CPResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
  ) : JsonAdapter<CPResponse<T>>() {
  init {
    // Exactly one type argument is required because dataAdapter reads types[0].
    require(types.size == 1) {
        "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
            "but received ${types.size}"}
  }

  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val dataAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<CPResponse<T>>? = null

  public override fun fromJson(reader: JsonReader): CPResponse<T> {
    var code: Int? = null
    var message: String? = null
    var data: T? = null
    // Starting with every bit set means each defaulted parameter still needs its default, and bit
    // 2 belongs to data.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for code throws here, while a missing code key is only caught when the
        // object is built.
        0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> message = stringAdapter.fromJson(reader)
        2 -> {
          data = dataAdapter.fromJson(reader)
          // data was present, so its default must not be applied
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is true only when data was read, because -1 with bit 2 cleared equals ~4. If data is
    // missing, mask0 stays -1 and the synthetic path sets data to null.
    if (mask0 == (1 shl 2).inv()) {
      return CPResponse<T>(
          code = code ?: throw Util.missingProperty("code", "code", reader),
          message = message,
          data = data
      )
    } else {
      // Use the synthetic constructor so the default value of data is applied.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CPResponse<T>> = this.constructorRef
          ?: (CPResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, Any::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<CPResponse<T>>)
              .also { this.constructorRef = it }
      // Arguments follow the synthetic constructor's order: the three values, then the default
      // mask, then a null marker.
      return localConstructor.newInstance(
          code ?: throw Util.missingProperty("code", "code", reader),
          message,
          data,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: CPResponse<T>?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * The capacity is only a hint, and the result is "GeneratedJsonAdapter(CPResponse)".
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(")
      append("CPResponse")
      append(')')
  }
  }
