/*
 * Maps IconInfoModel to and from a JSON object with two nested objects, iconBaseInfo and
 * presentInfo. Each nested value is read and written by the adapter Moshi resolves for its model
 * type. fromJson fills a default-constructed IconInfoModel with only the keys it saw. toJson
 * writes both keys in turn.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class IconInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<IconInfoModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("iconBaseInfo", "presentInfo")

    /**
     * Fetched once at construction; Moshi must be able to supply adapters for both nested types,
     * or creating this adapter fails.
     */
    private val nullableIconBaseInfoModelAdapter: JsonAdapter<IconBaseInfoModel?> =
        moshi.adapter<IconBaseInfoModel?>(IconBaseInfoModel::class.java, emptySet(), "iconBaseInfo")

    private val nullableIconPresentInfoModelAdapter: JsonAdapter<IconPresentInfoModel?> =
        moshi.adapter<IconPresentInfoModel?>(IconPresentInfoModel::class.java, emptySet(), "presentInfo")

    public override fun fromJson(reader: JsonReader): IconInfoModel {
        var iconBaseInfo: IconBaseInfoModel? = null
        var iconBaseInfo_set: Boolean = false
        var presentInfo: IconPresentInfoModel? = null
        var presentInfo_set: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is iconBaseInfo and 1 is presentInfo; -1 marks an unknown key, which is
            // skipped with its whole value, nested objects included.
            when (reader.selectName(options)) {
                0 -> {
                    iconBaseInfo = nullableIconBaseInfoModelAdapter.fromJson(reader)
                    iconBaseInfo_set = true
                }
                1 -> {
                    presentInfo = nullableIconPresentInfoModelAdapter.fromJson(reader)
                    presentInfo_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys keep the model's defaults; a key given as JSON null sets that property to
        // null.
        val result: IconInfoModel = IconInfoModel()
        if (iconBaseInfo_set) {
            result.iconBaseInfo = iconBaseInfo
        }
        if (presentInfo_set) {
            result.presentInfo = presentInfo
        }
        return result
    }

    public override fun toJson(writer: JsonWriter, `value_`: IconInfoModel?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iconBaseInfo")
        nullableIconBaseInfoModelAdapter.toJson(writer, `value_`.iconBaseInfo)
        writer.name("presentInfo")
        nullableIconPresentInfoModelAdapter.toJson(writer, `value_`.presentInfo)
        writer.endObject()
    }

    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("IconInfoModel").append(')')
    }
}
