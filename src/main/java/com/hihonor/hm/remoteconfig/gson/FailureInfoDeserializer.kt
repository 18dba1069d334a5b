/*
 * Decodes an error body's code and message into FailureInfo, and returns a fixed value when
 * decoding fails.
 */
package com.hihonor.hm.remoteconfig.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.hihonor.hm.remoteconfig.entity.FailureInfo
import java.lang.reflect.Type

class FailureInfoDeserializer : JsonDeserializer<FailureInfo> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): FailureInfo {
        return try {
            val jsonObject = json as JsonObject
            val code = jsonObject.get("code").asInt
            val msg = jsonObject.get("message").asString
            // httpCode is set to 0 here; the body's code becomes serviceCode.
            FailureInfo(0, code, msg, null)
        } catch (e: Exception) {
            // A non-object body, a missing field or a non-numeric code all lead here.
            FailureInfo(
                -1,
                -1,
                "Network Error",
                null
            )
        }
    }
}
