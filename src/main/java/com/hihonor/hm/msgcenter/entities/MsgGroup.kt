/*
 * Builds message-group entities from a JSON object, through a Gson deserializer registered on each
 * parse, or from the current row of a database cursor. Both paths pass six values by position to
 * the private constructor. JSON parsing requires an id and turns missing text fields into empty
 * strings.
 */
package com.hihonor.hm.msgcenter.entities

import android.database.Cursor
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import java.lang.reflect.Type

/**
 * 消息组实体
 *
 * @property id 组ID
 * @property msgCategre 消息分类
 * @property groupCode 组编码
 * @property groupName 组名称
 * @property groupIcon 组图标
 * @property groupDesc 组描述
 */
class MsgGroup private constructor(
    var id: Int,
    var msgCategre: String,
    var groupCode: String,
    var groupName: String,
    var groupIcon: String,
    var groupDesc: String
) {
    companion object {
        /**
         * Returns null unless the element is a JSON object, which is then serialized to text and
         * parsed by the string overload.
         */
        fun fromJson(jsonElement: JsonElement): MsgGroup? {
            return if (jsonElement.isJsonObject) {
                fromJson(jsonElement.asJsonObject.toString())
            } else null
        }

        fun fromJson(jsonString: String): MsgGroup {
            // Registers the nested MsgBodyDeserializer, which produces MsgGroup values, on a new
            // Gson for each call.
            val gson = Gson().newBuilder().registerTypeAdapter(MsgGroup::class.java, MsgBodyDeserializer()).create()
            return gson.fromJson(jsonString, MsgGroup::class.java)
        }

        /**
         * Reads the cursor's current row and throws IllegalArgumentException if a column is
         * absent; the column msgCategre fills msgCategory.
         */
        fun fromCursor(cursor: Cursor): MsgGroup {
            val id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
            val msgCategory = cursor.getString(cursor.getColumnIndexOrThrow("msgCategre"))
            val groupCode = cursor.getString(cursor.getColumnIndexOrThrow("groupCode"))
            val groupName = cursor.getString(cursor.getColumnIndexOrThrow("groupName"))
            val groupIcon = cursor.getString(cursor.getColumnIndexOrThrow("groupIcon"))
            val groupDesc = cursor.getString(cursor.getColumnIndexOrThrow("groupDesc"))
            return MsgGroup(id, msgCategory, groupCode, groupName, groupIcon, groupDesc)
        }

        class MsgBodyDeserializer : JsonDeserializer<MsgGroup> {
            override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MsgGroup {
                val jsonObject = json?.asJsonObject

                // Reached only when json itself is null, since a non-object element already makes
                // asJsonObject throw.
                if (jsonObject == null) throw IllegalArgumentException("Empty or Illegal json element")

                // A missing id key leaves a null element and this call throws, while a numeric
                // string such as "7" still yields 7.
                val id = jsonObject["id"].asInt
                // A missing key gives Kotlin null, replaced by JsonNull so the helper returns an
                // empty string.
                val msgCategre = getAsStringOrEmpty(jsonObject["msgCategre"] ?: JsonNull.INSTANCE)
                val groupCode = getAsStringOrEmpty(jsonObject["groupCode"] ?: JsonNull.INSTANCE)
                val groupName = getAsStringOrEmpty(jsonObject["groupName"] ?: JsonNull.INSTANCE)
                val groupIcon = getAsStringOrEmpty(jsonObject["groupIcon"] ?: JsonNull.INSTANCE)
                val groupDesc = getAsStringOrEmpty(jsonObject["groupDesc"] ?: JsonNull.INSTANCE)

                return MsgGroup(
                    id,
                    msgCategre,
                    groupCode,
                    groupName,
                    groupIcon,
                    groupDesc,
                )
            }

            /**
             * Only a JSON null becomes "". The parameter is non-null, so callers pass JSON null
             * for a missing key.
             */
            private fun getAsStringOrEmpty(element: JsonElement) = if (element.isJsonNull) {
                ""
            } else {
                // A numeric groupCode 12 becomes "12"; an object or array value throws.
                element.asString
            }
        }
    }
}
