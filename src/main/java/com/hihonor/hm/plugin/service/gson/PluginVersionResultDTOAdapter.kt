/*
 * Reads and writes one plugin version result object. On reading, the top-level fields are
 * collected in any order, the update info is held as a raw JsonElement, and then it is converted
 * to a type chosen by pluginType. On writing, the known fields are emitted, and the info is
 * emitted only when it is present.
 */
package com.hihonor.hm.plugin.service.gson

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import com.hihonor.hm.plugin.service.enums.PluginType

class PluginVersionResultDTOAdapter : TypeAdapter<PluginVersionResultDTO<*>>() {

    @Suppress("UNCHECKED_CAST")
    override fun read(reader: JsonReader): PluginVersionResultDTO<*> {
        reader.beginObject()
        var pluginNO: String? = null
        var pluginName: String? = null
        // A missing pluginType or resultCode stays 0.
        var pluginType = 0
        var resultCode = 0
        var latestActiveInfo: PluginInfo.UpdatePluginVersionInfo? = null
        var h5PluginInfo: PluginInfo.DirectRequestPluginInfo? = null
        // The info is kept unparsed because its target class depends on pluginType, which may come
        // later in the object.
        var rawInfo: JsonElement? = null

        while (reader.hasNext()) {
            when (reader.nextName()) {
                "pluginNO" -> pluginNO = reader.nextString()
                "pluginType" -> pluginType = reader.nextInt()
                "pluginName" -> pluginName = reader.nextString()
                "resultCode" -> resultCode = reader.nextInt()
                "updatePluginVersionInfo" -> rawInfo = Gson().fromJson(reader, JsonElement::class.java)
                else -> {
                    // Fields with unknown names are consumed and dropped, so extra server fields
                    // do not break parsing.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // The info is converted after the whole object is read, so pluginType is known whatever
        // the field order.
        when (pluginType) {
            PluginType.APK.value, PluginType.PROTOCOL.value, PluginType.RN.value -> {
                // If the info was absent, rawInfo is null and Gson's fromJson returns null here.
                latestActiveInfo = Gson().fromJson(rawInfo, PluginInfo.UpdatePluginVersionInfo::class.java)
            }
            PluginType.H5.value -> {
                h5PluginInfo = Gson().fromJson(rawInfo, PluginInfo.DirectRequestPluginInfo::class.java)
            }
        }
        // H5 gets the DirectRequestPluginInfo. Every other type gets latestActiveInfo. For
        // example, with a pluginType of 0 and no matching branch above, the result carries a null
        // info.
        return if (pluginType == PluginType.H5.value)
            PluginVersionResultDTO(pluginNO, pluginType, pluginName, resultCode, h5PluginInfo)
        else
            PluginVersionResultDTO(pluginNO, pluginType, pluginName, resultCode, latestActiveInfo)
    }

    override fun write(writer: JsonWriter, value: PluginVersionResultDTO<*>?) {
        // A null value is written as an empty object {} rather than as JSON null.
        writer.beginObject()
        value?.let { writeValue ->
            writer.name("pluginNO").value(writeValue.pluginNO)
            writer.name("pluginType").value(writeValue.pluginType)
            writer.name("pluginName").value(writeValue.pluginName)
            writer.name("resultCode").value(writeValue.resultCode)

            val info = writeValue.updatePluginVersionInfo
            info?.let {
                writer.name("updatePluginVersionInfo").jsonValue(Gson().toJson(info))
            }
        }
        writer.endObject()
    }
}
