/*
 * Wraps a JSONObject with typed accessors for JS API arguments. Each accessor falls back to the
 * given default when the key is missing or its value can't be converted. parse builds an instance
 * from a raw string and yields an empty object for null, empty or malformed input, so executors
 * never receive null.
 */
package com.wx.webview.framework.core

import com.misadex.modulecomponent.ModuleSharedComponents

import org.json.JSONException
import org.json.JSONObject

class JsApiObject {
    private var jsonObject: JSONObject

    internal constructor(json: JSONObject) {
        jsonObject = json
    }

    internal constructor() {
        jsonObject = JSONObject()
    }

    /**
     * Returns the wrapped JSONObject itself, so changes made through it are seen by this wrapper.
     */
    fun asObject() = jsonObject

    fun getString(name: String, defaultValue: String): String = jsonObject.optString(name, defaultValue)

    fun getBoolean(name: String, defaultValue: Boolean): Boolean = jsonObject.optBoolean(name, defaultValue)

    fun getDouble(name: String, defaultValue: Double): Double = jsonObject.optDouble(name, defaultValue)

    fun getInt(name: String, defaultValue: Int): Int = jsonObject.optInt(name, defaultValue)

    fun getLong(name: String, defaultValue: Long): Long = jsonObject.optLong(name, defaultValue)

    fun getString(name: String): String = jsonObject.optString(name)

    override fun toString(): String = jsonObject.toString()

    internal companion object {

        internal fun parse(json: String?): JsApiObject {
            val result = if (json.isNullOrEmpty()) {
                JsApiObject()
            } else {
                val jsonObject = try {
                    JSONObject(json!!)
                } catch (e: JSONException) {
                    // Malformed JSON is logged and replaced by an empty object instead of failing
                    // the call.
                    ModuleSharedComponents.logger.e(TAG, "parse exception json=[$json] e: ${e.message}")
                    JSONObject()
                }
                JsApiObject(jsonObject)
            }
            return result
        }
    }
}
