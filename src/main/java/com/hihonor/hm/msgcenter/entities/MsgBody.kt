/*
 * Builds message entities from two sources: a JSON object parsed through a registered Gson
 * deserializer, or the current row of a database cursor. Both paths fill the same fourteen string
 * fields by position through the private constructor. JSON input falls back to empty strings for
 * missing or null keys, while cursor input takes column values as the cursor returns them.
 */
package com.hihonor.hm.msgcenter.entities

import android.database.Cursor
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.hihonor.hm.msgcenter.ktx.getAsJsonArrayOrEmpty
import java.lang.reflect.Type

/**
 * 消息实体
 *
 * @property msgGroupId 组ID
 * @property msgId 消息ID
 * @property lastUpdateDate 更新时间
 * @property msgContent 消息内容
 * @property msgName 消息标题
 * @property msgUrl 详情跳转链接
 * @property msgShowDetailName 查看详情按钮文字
 * @property msgStatus 消息状态
 * @property readStatus 消息阅读状态
 * @property msgTempId 消息模板ID
 * @property msgLayout 消息样式
 * @property msgLayoutContent 消息控件属性(JsonArray类型)
 * @property sourceIcon 消息来源图标
 * @property sourceIconName 消息来源名称
 */
class MsgBody private constructor(
    var msgGroupId: String,
    var msgId: String,
    var lastUpdateDate: String,
    var msgContent: String,
    var msgName: String,
    var msgUrl: String,
    var msgShowDetailName: String,
    var msgStatus: String,
    var readStatus: String,
    var msgTempId: String,
    var msgLayout: String,
    var msgLayoutContent: String,
    var sourceIcon: String,
    var sourceIconName: String
) {
    /**
     * Lists all fourteen fields in constructor order, each value wrapped in single quotes.
     */
    override fun toString(): String {
        return "MsgBody(msgGroupId='$msgGroupId', msgId='$msgId', lastUpdateDate='$lastUpdateDate', " +
                "msgContent='$msgContent', msgName='$msgName', msgUrl='$msgUrl', msgShowDetailName='$msgShowDetailName', " +
                "msgStatus='$msgStatus', readStatus='$readStatus', msgTempId='$msgTempId', msgLayout='$msgLayout', " +
                "msgLayoutContent='$msgLayoutContent', sourceIcon='$sourceIcon', sourceIconName='$sourceIconName')"
    }

    companion object {
        /**
         * Returns null for anything that is not a JSON object (array, primitive or JSON null)
         * instead of throwing.
         */
        fun fromJson(jsonElement: JsonElement): MsgBody? {
            return if (jsonElement.isJsonObject) {
                // Serializes the object back to text and reparses it, so both overloads go through
                // the same deserializer.
                fromJson(jsonElement.asJsonObject.toString())
            } else null
        }

        fun fromJson(jsonString: String): MsgBody {
            // A new Gson is built on every call, and registering MsgBodyDeserializer makes parsing
            // use its key mapping below.
            val gson = Gson().newBuilder().registerTypeAdapter(MsgBody::class.java, MsgBodyDeserializer()).create()
            return gson.fromJson(jsonString, MsgBody::class.java)
        }

        /**
         * Reads the row the cursor currently points at, so the caller must have moved it to a
         * valid row; getColumnIndexOrThrow throws IllegalArgumentException if any expected column
         * is missing.
         */
        fun fromCursor(cursor: Cursor): MsgBody {
            val msgGroupId = cursor.getString(cursor.getColumnIndexOrThrow("groupId"))
            val msgId = cursor.getString(cursor.getColumnIndexOrThrow("id"))
            val lastUpdateDate = cursor.getString(cursor.getColumnIndexOrThrow("lastUpdateDate"))
            val msgContent = cursor.getString(cursor.getColumnIndexOrThrow("msgContent"))
            val msgName = cursor.getString(cursor.getColumnIndexOrThrow("msgName"))
            val msgUrl = cursor.getString(cursor.getColumnIndexOrThrow("msgUrl"))
            // The msgUrlName column fills msgShowDetailName, matching the JSON key msgUrlName used
            // by the deserializer.
            val msgUrlName = cursor.getString(cursor.getColumnIndexOrThrow("msgUrlName"))
            val msgStatus = cursor.getString(cursor.getColumnIndexOrThrow("status"))
            // Read status comes from column mReadStatus, whereas the JSON form uses the key read.
            val readStatus = cursor.getString(cursor.getColumnIndexOrThrow("mReadStatus"))
            val msgTempId = cursor.getString(cursor.getColumnIndexOrThrow("msgTempId"))
            val msgLayout = cursor.getString(cursor.getColumnIndexOrThrow("msgLayout"))
            val msgLayoutContent = cursor.getString(cursor.getColumnIndexOrThrow("msgLayoutContent"))
            val sourceIcon = cursor.getString(cursor.getColumnIndexOrThrow("sourceIcon"))
            val sourceIconName = cursor.getString(cursor.getColumnIndexOrThrow("sourceIconName"))
            // Arguments are positional and all are Strings, so a swap would still compile; their
            // order must match the constructor's parameter order.
            return MsgBody(
                msgGroupId, msgId, lastUpdateDate, msgContent, msgName,
                msgUrl, msgUrlName, msgStatus, readStatus,
                msgTempId, msgLayout, msgLayoutContent, sourceIcon, sourceIconName
            )
        }

        /**
         * Maps server key names onto fields: groupId to msgGroupId, id to msgId, status to
         * msgStatus, read to readStatus and msgUrlName to msgShowDetailName.
         */
        class MsgBodyDeserializer : JsonDeserializer<MsgBody> {
            override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MsgBody? {
                // Only a null json returns null here; a non-object element makes asJsonObject
                // throw IllegalStateException.
                val jsonObject = json?.asJsonObject ?: return null
                val msgGroupId = getAsStringOrEmpty(jsonObject["groupId"])
                val msgId = getAsStringOrEmpty(jsonObject["id"])
                val lastUpdateDate = getAsStringOrEmpty(jsonObject["lastUpdateDate"])
                val msgContent = getAsStringOrEmpty(jsonObject["msgContent"])
                val msgName = getAsStringOrEmpty(jsonObject["msgName"])
                val msgUrl = getAsStringOrEmpty(jsonObject["msgUrl"])
                val msgShowDetailName = getAsStringOrEmpty(jsonObject["msgUrlName"])
                val msgStatus = getAsStringOrEmpty(jsonObject["status"])
                val msgTempId = getAsStringOrEmpty(jsonObject["msgTempId"])
                // Unlike the other fields, a missing or JSON-null read defaults to "0" rather than
                // an empty string.
                val readStatus = getAsStringOrEmpty(jsonObject["read"], "0")
                val msgLayout = getAsStringOrEmpty(jsonObject["msgLayout"])
                // The layout array is stored as its JSON text, so an empty JsonArray becomes the
                // string [].
                val msgLayoutContent = jsonObject.getAsJsonArrayOrEmpty("msgLayoutContent").toString()
                val sourceIcon = getAsStringOrEmpty(jsonObject["sourceIcon"])
                val sourceIconName = getAsStringOrEmpty(jsonObject["sourceIconName"])

                return MsgBody(
                    msgGroupId,
                    msgId,
                    lastUpdateDate,
                    msgContent,
                    msgName,
                    msgUrl,
                    msgShowDetailName,
                    msgStatus,
                    readStatus,
                    msgTempId,
                    msgLayout,
                    msgLayoutContent,
                    sourceIcon,
                    sourceIconName,
                )
            }

            /**
             * An absent key (Kotlin null) and a JSON null both give the default. Primitives become
             * text, so "read": 1 gives "1"; an object or array value makes asString throw.
             */
            private fun getAsStringOrEmpty(element: JsonElement?, default: String = "") = if (element == null || element.isJsonNull) {
                default
            } else {
                element.asString
            }

            private fun JsonElement.getAsStringOrEmpty(): String = if (isJsonNull) {
                ""
            } else {
                asString
            }
        }
    }
}
