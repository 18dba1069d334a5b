/*
 * Converts between JSON text and Kotlin or Java values using Gson and org.json. Two shared Gson
 * instances back toJsonIgnoreException and the parse helpers: gson uses Gson's defaults, and
 * gsonWithNumberPolicy keeps untyped numbers as Long or Double. bundleToJson and stringToType
 * build a fresh Gson on each call. Bundles are flattened into a JsonObject, JSON objects into
 * string maps, and HTTP failures into a JSONObject. The lenient helpers log failures and return a
 * fallback instead of throwing.
 */
package com.misadex.androidutils

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.ToNumberPolicy
import java.lang.reflect.Type
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

private const val TAG = "GsonUtil"

object GsonUtil {
    /**
     * 解析任意对象为json string
     */
    @JvmStatic
    @JvmOverloads
    fun toJsonIgnoreException(obj: Any?, defaultValue: String = ""): String {
        // A null object returns defaultValue without calling Gson.
        if (obj == null) return defaultValue

        return try {
            // Any Exception thrown while serializing is logged as a warning and turned into
            // defaultValue.
            gson.toJson(obj)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "parse failed", e)
            defaultValue
        }
    }

    /**
     * Default Gson reads numbers into untyped targets, such as Any or Map values, as Double, so 5
     * becomes 5.0.
     */
    val gson: Gson = Gson()

    /**
     * Unlike gson, untyped numbers become Long when they are integral and Double otherwise, so 5
     * stays 5L and 5.5 stays 5.5.
     */
    val gsonWithNumberPolicy: Gson = GsonBuilder()
        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
        .create()

    @JvmStatic
    fun bundleToJson(bundle: Bundle): String {
        val jsonObject = JsonObject()

        // Int, Long, Double, Float and Boolean keep their JSON type, and a String stays a string.
        // For example, n=5 and s="x" give {"n":5,"s":"x"}.
        for (key in bundle.keySet()) {
            val value = bundle.get(key)

            // Any other type, such as Short, arrays or nested bundles, is stored as its toString()
            // text. A null value becomes the string "null".
            when (value) {
                is Int -> {
                    jsonObject.addProperty(key, value)
                }
                is Long -> {
                    jsonObject.addProperty(key, value)
                }
                is Double -> {
                    jsonObject.addProperty(key, value)
                }
                is String -> {
                    jsonObject.addProperty(key, value)
                }
                is Boolean -> {
                    jsonObject.addProperty(key, value)
                }
                is Float -> {
                    jsonObject.addProperty(key, value)
                }

                /** 其他类型转成String **/
                else -> jsonObject.addProperty(key, value.toString())

            }

        }
        return Gson().toJson(jsonObject)
    }

    /**
     * 解析json string为任意对象
     */
    @JvmStatic
    inline fun <reified T> parse(json: String?): T = gson.fromJson(json, T::class.java)

    /**
     * 解析json string为任意对象
     */
    @JvmStatic
    inline fun <reified T> parseWithNumberPolicy(json: String?): T = gsonWithNumberPolicy.fromJson(json, T::class.java)
    /**
     * 解析json string为任意对象
     */
    @JvmStatic
    fun <T> stringToObject(str: String, clazz: Class<T>): T = gson.fromJson(str, clazz)

    @Throws(JSONException::class)
    fun convertJsonStringToMap(bodyStr: String): HashMap<String, String> {
        // Throws JSONException when bodyStr is not a JSON object.
        val json = JSONObject(bodyStr)
        val map = HashMap<String, String>()
        val keys: JSONArray? = json.names()
        // names() is null for an object with no keys, so {} logs an error and yields an empty map.
        if (keys == null) {
            ModuleSharedComponents.logger.e(TAG, "convertJsonStringToMap json names is null")
            return map
        }
        for (i in 0 until keys.length()) {
            val key = keys[i].toString()
            // Each value is flattened to text: {"a":1,"b":{"c":2}} maps a to "1" and b to {"c":2},
            // and a JSON null becomes "null".
            val value = json[key].toString()
            map[key] = value
        }
        return map
    }

    fun createHttpJsonErrorResult(httpRequestId: String, httpResponseCode: Int, e: Throwable): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("reqId", httpRequestId)
        jsonObject.put("code", httpResponseCode)
        // org.json removes the key when the value is null, so an exception without a message
        // produces no error field.
        jsonObject.put("error", e.message)
        jsonObject.put("errorStack", Log.getStackTraceString(e))
        return jsonObject
    }

    /**
     * 没有指定类型的string转对象。系统有时要使用泛型来使嵌套类型也能正确转成目标类型
     */
    fun <T> stringToType(json: String, type: Type): T? {
        // Empty input returns null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null
        }
        try {
            val gson = Gson()
            // A full Type, such as a TypeToken for List<Foo>, lets Gson build nested elements as
            // Foo. A parse failure is logged at info level and yields null.
            return gson.fromJson<T?>(json, type)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.i(TAG, "StringToType", e)
        }
        return null
    }
}
