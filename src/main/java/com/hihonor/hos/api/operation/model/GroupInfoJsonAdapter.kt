/*
 * Reads and writes GroupInfo as a JSON object with one known key, extInfo, through Moshi. fromJson
 * walks the object, skips unknown keys and records in mask0 whether extInfo was seen. If it was,
 * GroupInfo is built directly; otherwise a reflective constructor is fetched once, cached in
 * constructorRef and called with the mask. toJson always writes the extInfo name, and the nullable
 * String adapter decides how a null value is written.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.`internal`.Util

public class GroupInfoJsonAdapter(moshi: Moshi) : JsonAdapter<GroupInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("extInfo")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "extInfo")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; two threads
     * racing here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GroupInfo>? = null

    public override fun fromJson(reader: JsonReader): GroupInfo {
        var extInfo: String? = null
        // -1: no field read yet; -2: extInfo was read
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is extInfo, from options; -1 marks any other key, which is skipped together
            // with its value.
            when (reader.selectName(options)) {
                0 -> {
                    extInfo = nullableStringAdapter.fromJson(reader)
                    mask0 = -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return GroupInfo(
                extInfo = extInfo
            )
        } else {
            // Missing fields fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<GroupInfo> = this.constructorRef
                ?: GroupInfo::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // With mask -1 every bit is set, so bit 0 tells the Kotlin default-argument
            // constructor to ignore the null passed in and use extInfo's declared default.
            return localConstructor.newInstance(extInfo, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, `value_`: GroupInfo?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("extInfo")
        nullableStringAdapter.toJson(writer, `value_`.extInfo)
        writer.endObject()
    }

    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("GroupInfo").append(')')
    }
}
