/*
 * Moshi adapter for FrequencyCtrlInfoModel that uses a bit mask to record which constructor
 * parameters the JSON supplied. If both keys appear, it calls the primary constructor directly.
 * Otherwise it calls Kotlin's synthetic defaults constructor through reflection, so the missing
 * parameters take their declared defaults. That reflective constructor is looked up once and
 * cached in a field. Writing always emits both keys in a fixed order.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class FrequencyCtrlInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FrequencyCtrlInfoModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("frequencyCtrlId", "frequencyCtrlFlag")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "frequencyCtrlId")

    @Volatile
    private var constructorRef: Constructor<FrequencyCtrlInfoModel>? = null

    override fun fromJson(reader: JsonReader): FrequencyCtrlInfoModel {
        var frequencyCtrlId: String? = null
        var frequencyCtrlFlag: String? = null
        // All bits start set; each bit stands for one defaulted parameter, and a set bit tells the
        // defaults constructor to use that parameter's default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    frequencyCtrlId = this.nullableStringAdapter.fromJson(reader)
                    // Reading frequencyCtrlId clears bit 0 (-1 becomes 0xfffffffe, which is -2);
                    // reading frequencyCtrlFlag clears bit 1 in the same way.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    frequencyCtrlFlag = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Both bits cleared gives 0xfffffffc (-4). With one key missing, for example only
        // frequencyCtrlId, the mask stays -2, bit 1 stays set and frequencyCtrlFlag gets its
        // default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FrequencyCtrlInfoModel(frequencyCtrlId, frequencyCtrlFlag)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            var localConstructor: Constructor<FrequencyCtrlInfoModel>? = this.constructorRef
            if (localConstructor == null) {
                // The synthetic constructor takes the two strings, the int mask and a
                // DefaultConstructorMarker, in that order.
                localConstructor = FrequencyCtrlInfoModel::class.java.getDeclaredConstructor(
                    *arrayOf<Class<*>>(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType!!,
                        kotlin.jvm.internal.DefaultConstructorMarker::class.java

                    )
                )
                this.constructorRef = localConstructor
            }

            // The marker argument is passed as null, and the mask decides which passed values are
            // replaced by defaults.
            return localConstructor!!.newInstance(
                frequencyCtrlId,
                frequencyCtrlFlag,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FrequencyCtrlInfoModel?) {
        if (value_ == null) {
            // A null model is rejected; wrap the adapter with nullSafe() to write nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("frequencyCtrlId")
        this.nullableStringAdapter.toJson(writer, value_.frequencyCtrlId)

        writer.name("frequencyCtrlFlag")
        this.nullableStringAdapter.toJson(writer, value_.frequencyCtrlFlag)

        writer.endObject()
    }

    override fun toString(): kotlin.String {
        // 44 = 21 for "GeneratedJsonAdapter(" + 22 for "FrequencyCtrlInfoModel" + 1 for ")".
        return buildString(44) { append("GeneratedJsonAdapter(").append("FrequencyCtrlInfoModel").append(')') }
    }
}
