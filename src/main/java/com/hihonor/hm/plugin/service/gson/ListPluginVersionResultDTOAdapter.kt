package com.hihonor.hm.plugin.service.gson

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import com.hihonor.hm.plugin.service.enums.PluginType

/**
 * Reads and writes a JSON array of plugin version results, handling each element the same way
 * PluginVersionResultDTOAdapter handles one object.
 */
class ListPluginVersionResultDTOAdapter : TypeAdapter<List<PluginVersionResultDTO<*>>>() {
    override fun read(reader: JsonReader): List<PluginVersionResultDTO<*>> {
        val list = mutableListOf<PluginVersionResultDTO<*>>()
        reader.beginArray()
        while (reader.hasNext()) {
            list.add(readPluginVersionResultDTO(reader))
        }
        reader.endArray()
        return list
    }

    override fun write(writer: JsonWriter, value: List<PluginVersionResultDTO<*>>?) {
        writer.beginArray()
        // A null list is written as an empty array [], never as JSON null.
        value?.forEach {
            writePluginVersionResultDTO(writer, it)
        }
        writer.endArray()
    }

    @Suppress("UNCHECKED_CAST")
    private fun readPluginVersionResultDTO(reader: JsonReader): PluginVersionResultDTO<*> {
        reader.beginObject()
        var pluginNO: String? = null
        var pluginName: String? = null
        var pluginType = 0
        var resultCode = 0
        var apkPluginInfo: PluginInfo.UpdatePluginVersionInfo? = null
        var h5PluginInfo: PluginInfo.DirectRequestPluginInfo? = null
        var rawInfo: JsonElement? = null

        while (reader.hasNext()) {
            when (reader.nextName()) {
                "pluginNO" -> {
                    pluginNO = reader.nextString()
                }
                "pluginType" -> pluginType = reader.nextInt()
                "pluginName" -> pluginName = reader.nextString()
                "resultCode" -> resultCode = reader.nextInt()
                "updatePluginVersionInfo" -> rawInfo = Gson().fromJson(reader, JsonElement::class.java)
                else -> {
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // The info is converted after the whole object is read, so pluginType is known whatever
        // the field order.
        when (pluginType) {
            PluginType.APK.value, PluginType.PROTOCOL.value, PluginType.RN.value -> {
                apkPluginInfo = Gson().fromJson(rawInfo, PluginInfo.UpdatePluginVersionInfo::class.java)
            }
            PluginType.H5.value -> {
                h5PluginInfo = Gson().fromJson(rawInfo, PluginInfo.DirectRequestPluginInfo::class.java)
            }
        }
        // Absent keys leave the strings null and the ints 0. Only the info object that matches
        // pluginType is kept, and a type with no branch gets null info.
        return if (pluginType == PluginType.H5.value)
            PluginVersionResultDTO(pluginNO, pluginType, pluginName, resultCode, h5PluginInfo)
        else
            PluginVersionResultDTO(pluginNO, pluginType, pluginName, resultCode, apkPluginInfo)
    }

    private fun writePluginVersionResultDTO(
        writer: JsonWriter,
        writeValue: PluginVersionResultDTO<*>
    ) {
        writer.beginObject()
        writer.name("pluginNO").value(writeValue.pluginNO)
        writer.name("pluginType").value(writeValue.pluginType)
        writer.name("pluginName").value(writeValue.pluginName)
        writer.name("resultCode").value(writeValue.resultCode)

        val info = writeValue.updatePluginVersionInfo
        info?.let {
            // The info is serialized by a plain Gson and inserted as raw JSON. The field is left
            // out when info is null.
            writer.name("updatePluginVersionInfo").jsonValue(Gson().toJson(info))
        }
        writer.endObject()
    }
}
