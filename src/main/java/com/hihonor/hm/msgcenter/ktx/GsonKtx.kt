/*
 * Null-safe Gson lookups on a possibly null JsonObject. A missing receiver, a missing member or
 * the wrong JSON type gives an empty array or null instead of throwing.
 */
package com.hihonor.hm.msgcenter.ktx

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 获取一个新的长度为0的 [JsonArray]
 */
private val emptyJsonArray: JsonArray get() = JsonArray()

/**
 * 获取名为 [memberName] 的属性值，以 [JsonArray] 的形式返回，若其不存在或不是数组，则返回长度为0的 [emptyJsonArray]
 */
internal fun JsonObject?.getAsJsonArrayOrEmpty(memberName: String): JsonArray {
    // Each call builds a new JsonArray through the getter, so callers can add to the result
    // without affecting other calls.
    return this?.get(memberName)
        ?.takeIf { it.isJsonArray }
        ?.asJsonArray
        ?: emptyJsonArray
}

/**
 * 获取名为 [memberName] 的属性值，以 [JsonObject] 的形式返回，若其不存在或不是对象，则返回null
 */
internal fun JsonObject?.getAsJsonObjectOrNull(memberName: String): JsonObject? {
    return this?.get(memberName)
        ?.takeIf { it.isJsonObject }
        ?.asJsonObject
}
