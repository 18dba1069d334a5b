/*
 * Gson helpers used by the questionnaire parsers. init derives a Gson whose adapters for the two
 * questionnaire beans carry appId and appVer. The reader helpers let adapters accept JSON null for
 * optional fields. The remaining functions turn strings or literals into Gson tree elements.
 */
package com.hihonor.hm.cem_sdk.gson

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.hihonor.hm.cem_sdk.bean.QuestionnaireInfo
import com.hihonor.hm.cem_sdk.bean.QuestionnaireResponseInfo

/**
 * 配置gson的两个专属customAdapter
 *
 * 给Gson添加可以传递appId和appVer参数的解析器
 */
fun Gson.init(appId:String, appVer:String): Gson = this.newBuilder()
    .registerTypeAdapter(
        QuestionnaireResponseInfo::class.java, QuestionnaireResponseInfoTypeAdapter(appId, appVer)
    )
    .registerTypeAdapter(
        QuestionnaireInfo::class.java, QuestionnaireInfoTypeAdapter(appId, appVer)
    ).create()

/**
 * 获取JsonReader下一个Int类型的值，如果为null则返回null
 *
 * @return 下一个Int的值
 */
fun JsonReader.nextIntOrNull():Int? {
    // Peeking first is needed because nextInt throws on a NULL token. nextNull consumes that
    // token, so the reader stays positioned for the next name.
    if (peek() == JsonToken.NULL) {
        nextNull()
        return null
    }
    return nextInt()
}

/**
 * 获取JsonReader下一个String类型的值，如果为null则返回null
 *
 * @return 下一个String的值
 */
fun JsonReader.nextStringOrNull():String? {
    if (peek() == JsonToken.NULL) {
        nextNull()
        return null
    }
    return nextString()
}

/**
 * 字符串 -> JsonArray
 * @receiver String 字符串
 * @return JsonArray
 */
fun String?.toJsonArray(): JsonArray = JsonParser.parseString(this).asJsonArray

/**
 * 字符串 -> JsonObject
 * @receiver String 字符串
 * @return JsonObject
 */
fun String?.toJsonObject(): JsonObject = JsonParser.parseString(this).asJsonObject

/**
 * 字面量 -> JsonElement
 *
 * @param T 字面量
 * @return JsonElement
 */
fun <T> T.toJsonPrimitiveOrNull(): JsonElement = when {
    // Only Int, String, Long and null are accepted. For example, 5L gives a numeric primitive,
    // while a Double or a Boolean throws IllegalArgumentException.
    this is Int -> JsonPrimitive(this)
    this is String -> JsonPrimitive(this)
    this is Long -> JsonPrimitive(this)
    // A null value fails each type test above, so it reaches this branch and becomes JsonNull.
    this == null -> JsonNull.INSTANCE
    else -> throw IllegalArgumentException("Unsupported type for jsonPrimitive")
}
