/*
 * Stores one remote configuration entry as a Room row in the RemoteConfigs table, keyed by
 * configKey, and parses such an entry from JSON. fromResponse passes the text to a lazily built
 * Gson that sends ConfigItem through ConfigValueDeserializer, so Gson's reflective field mapping
 * is not used for this type. Malformed text falls back to an item whose fields are all empty
 * strings.
 */
package com.hihonor.hm.remoteconfig.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.hihonor.hm.remoteconfig.utils.RemoteLogUtil
import java.lang.reflect.Type

@Keep
@Entity(tableName = "RemoteConfigs")
class ConfigItem @Ignore constructor(
    @PrimaryKey @ColumnInfo(name = "configKey") var key: String = "",
    @ColumnInfo(name = "configValue") var value: String = "",
    @ColumnInfo(name = "groupName") var groupName: String? = "",
) {

    companion object {
        private const val TAG = "ConfigValues"
        /**
         * Built once on first use and shared by every call to fromResponse.
         */
        private val gson: Gson by lazy {
            Gson().newBuilder().registerTypeAdapter(ConfigItem::class.java,
                ConfigValueDeserializer()
            ).create()
        }

        fun fromResponse(responseBody: String): ConfigItem {
            var configItem = ConfigItem()
            try {
                configItem = gson.fromJson(responseBody, ConfigItem::class.java)
            } catch (e: JsonSyntaxException) {
                RemoteLogUtil.e(TAG, "Json parsing exception", e)
            }
            return configItem
        }
        private class ConfigValueDeserializer : JsonDeserializer<ConfigItem?> {
            override fun deserialize(
                json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?,
            ): ConfigItem {
                if (json == null || json.isJsonNull) {
                    return ConfigItem()
                } else if (json.isJsonObject) {
                    val jsonObject = json.asJsonObject
                    // Both key and value must be present JSON primitives; a number such as 5 is
                    // read as the string "5".
                    val key = jsonObject.asJsonObject.get("key").asJsonPrimitive.asString
                    val value = jsonObject.asJsonObject.get("value").asJsonPrimitive.asString
                    // An absent or JSON null groupName gives "" rather than null.
                    var groupName = ""
                    if (jsonObject.asJsonObject.has("groupName")
                        && !jsonObject.asJsonObject.get("groupName").isJsonNull
                    ) {
                        groupName = jsonObject.asJsonObject.get("groupName").asJsonPrimitive.asString
                    }
                    return ConfigItem(key, value, groupName)
                } else {
                    // Arrays and primitives are not entries and give the empty item.
                    return ConfigItem()
                }
            }
        }
    }
}
