/*
 * Reads and writes a JSON array of plugin version results as a list. Each array element is read by
 * PluginVersionResultDTOAdapter, and each one is written inline here with the same field names, so
 * a list written by this adapter can be read back by it.
 */
package com.hihonor.hm.plugin.service.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO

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

    /**
     * A null list is written as an empty array rather than as JSON null.
     */
    override fun write(writer: JsonWriter, value: List<PluginVersionResultDTO<*>>?) {
        writer.beginArray()
        value?.forEach {
            writePluginVersionResultDTO(writer, it)
        }
        writer.endArray()
    }

    // Each element is read by the single-object adapter, so both read the same fields in any order.
    private fun readPluginVersionResultDTO(reader: JsonReader): PluginVersionResultDTO<*> =
        PluginVersionResultDTOAdapter().read(reader)

    private fun writePluginVersionResultDTO(
        writer: JsonWriter,
        writeValue: PluginVersionResultDTO<*>
    ) {
        writer.beginObject()
        writer.name("pluginNO").value(writeValue.pluginNO)
        writer.name("pluginType").value(writeValue.pluginType)
        writer.name("pluginName").value(writeValue.pluginName)
        writer.name("resultCode").value(writeValue.resultCode)

        // The info key is left out when the info is null; otherwise the info is serialized with a
        // plain Gson and inserted as raw JSON.
        val info = writeValue.updatePluginVersionInfo
        info?.let {
            writer.name("updatePluginVersionInfo").jsonValue(Gson().toJson(info))
        }
        writer.endObject()
    }
}
