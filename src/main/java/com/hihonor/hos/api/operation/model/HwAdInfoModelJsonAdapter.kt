/*
 * Maps HwAdInfoModel to and from a JSON object holding adId and a nested material object. fromJson
 * reads a string for adId and hands the material value to the adapter Moshi resolves for
 * MaterialModel, recording which keys appeared. It then fills a default-constructed model with
 * only those values. toJson writes adId and then material through the same two adapters.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class HwAdInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<HwAdInfoModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("adId", "material")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "adId")

    /**
     * Parsing and writing of the nested material object is delegated entirely to this adapter, so
     * its rules, not this class's, govern that object's contents.
     */
    private val nullableMaterialModelAdapter: JsonAdapter<MaterialModel?> =
        moshi.adapter<MaterialModel?>(MaterialModel::class.java, emptySet(), "material")

    public override fun fromJson(reader: JsonReader): HwAdInfoModel {
        var adId: String? = null
        var adId_set: Boolean = false
        var material: MaterialModel? = null
        var material_set: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Options indices: 0 is adId, 1 is material, and -1 is any unknown key.
            when (reader.selectName(options)) {
                0 -> {
                    adId = nullableStringAdapter.fromJson(reader)
                    adId_set = true
                }
                1 -> {
                    material = nullableMaterialModelAdapter.fromJson(reader)
                    material_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties whose keys never appeared keep the model's own defaults.
        val result: HwAdInfoModel = HwAdInfoModel()
        if (adId_set) {
            result.adId = adId
        }
        if (material_set) {
            result.material = material
        }
        return result
    }

    public override fun toJson(writer: JsonWriter, `value_`: HwAdInfoModel?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adId")
        nullableStringAdapter.toJson(writer, `value_`.adId)
        writer.name("material")
        nullableMaterialModelAdapter.toJson(writer, `value_`.material)
        writer.endObject()
    }

    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("HwAdInfoModel").append(')')
    }
}
