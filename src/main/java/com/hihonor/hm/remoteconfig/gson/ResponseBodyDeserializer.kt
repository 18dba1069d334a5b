/*
 * Decodes a config response object into ConfigResponseBody and parses each element of its data
 * array through ConfigItem.fromResponse. It never throws: errors are logged, and any fields read
 * before the failure are kept.
 */
package com.hihonor.hm.remoteconfig.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.hihonor.hm.remoteconfig.entity.ConfigItem
import com.hihonor.hm.remoteconfig.entity.ConfigResponseBody
import com.hihonor.hm.remoteconfig.utils.RemoteLogUtil
import java.lang.reflect.Type

class ResponseBodyDeserializer : JsonDeserializer<ConfigResponseBody> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): ConfigResponseBody {
        // These defaults stay for any field not reached before a failure.
        var msg = ""
        var code = -1
        var version = -1
        var configItems: List<ConfigItem> = emptyList()
        try {
            val jsonObject = json as JsonObject
            code = jsonObject.get("code").asInt
            msg = jsonObject.get("msg").asString
            val versionElement = jsonObject.get("version")
            // A missing version means 0; an explicit JSON null keeps -1
            if (versionElement == null) {
                version = 0
            } else if (!versionElement.isJsonNull) {
                version = versionElement.asInt
            }
            val dataElement = jsonObject.get("data")
            // A data object or JSON null gives no entries; a missing data field throws here and is
            // caught below.
            configItems = if (dataElement.isJsonNull || dataElement.isJsonObject) {
                emptyList()
            } else {
                val items = mutableListOf<ConfigItem>()
                if (dataElement.isJsonArray) {
                    // configItems is assigned only after the loop, so one failing element leaves
                    // the list empty.
                    dataElement.asJsonArray.forEach { items.add(ConfigItem.fromResponse(it.toString())) }
                }
                items
            }
        } catch (e: Exception) {
            // Example: {"code":0,"msg":"ok","version":"x"} fails in asInt and returns code 0, msg
            // "ok", version -1 and no entries.
            RemoteLogUtil.e(TAG, "deserialize parse error", e)
        }
        return ConfigResponseBody(code, msg, configItems, version)
    }

    companion object {
        private const val TAG = "ResponseBodyDeserialize"
    }
}
