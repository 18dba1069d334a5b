/*
 * Maps IconBaseInfoModel to and from a JSON object with four string keys: cpId, pState, serviceId
 * and serviceUId. fromJson matches each key against options, keeps its value plus a flag saying it
 * was present, and skips unknown keys. Afterwards a default-constructed model receives only the
 * flagged values. toJson writes all four keys in options order, each through one shared nullable
 * String adapter, so nulls follow the writer's serializeNulls setting.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class IconBaseInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<IconBaseInfoModel>() {
    /**
     * The when branches rely on this order: cpId 0, pState 1, serviceId 2, serviceUId 3, not the
     * order in which the locals are declared in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cpId", "pState", "serviceId", "serviceUId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "cpId")

    public override fun fromJson(reader: JsonReader): IconBaseInfoModel {
        var cpId: String? = null
        var cpId_set: Boolean = false
        var serviceId: String? = null
        var serviceId_set: Boolean = false
        var serviceUId: String? = null
        var serviceUId_set: Boolean = false
        var pState: String? = null
        var pState_set: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    cpId = nullableStringAdapter.fromJson(reader)
                    cpId_set = true
                }
                1 -> {
                    pState = nullableStringAdapter.fromJson(reader)
                    pState_set = true
                }
                2 -> {
                    serviceId = nullableStringAdapter.fromJson(reader)
                    serviceId_set = true
                }
                3 -> {
                    serviceUId = nullableStringAdapter.fromJson(reader)
                    serviceUId_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key sent as JSON null still sets its flag, so null replaces the constructor's value;
        // only missing keys keep it.
        val result: IconBaseInfoModel = IconBaseInfoModel()
        if (cpId_set) {
            result.cpId = cpId
        }
        if (pState_set) {
            result.pState = pState
        }
        if (serviceId_set) {
            result.serviceId = serviceId
        }
        if (serviceUId_set) {
            result.serviceUId = serviceUId
        }
        return result
    }

    public override fun toJson(writer: JsonWriter, `value_`: IconBaseInfoModel?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cpId")
        nullableStringAdapter.toJson(writer, `value_`.cpId)
        writer.name("pState")
        nullableStringAdapter.toJson(writer, `value_`.pState)
        writer.name("serviceId")
        nullableStringAdapter.toJson(writer, `value_`.serviceId)
        writer.name("serviceUId")
        nullableStringAdapter.toJson(writer, `value_`.serviceUId)
        writer.endObject()
    }

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("IconBaseInfoModel").append(')')
    }
}
