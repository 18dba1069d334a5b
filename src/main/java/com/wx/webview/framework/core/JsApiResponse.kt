/*
 * Helpers that answer a JS API callback with a fixed code and message. Each one passes a non-null
 * payload. The plain success and failure forms use 0 and -1, and the overloads that take a code
 * leave it to the caller.
 */
package com.wx.webview.framework.core

import org.json.JSONObject

/**
 * The answers a JS API call can get: code 0 for success, -1 for every failure.
 */
object JsApiResponse {
    private const val CODE_SUCCESS = 0
    private const val CODE_FAILED = -1

    @JvmStatic
    fun invokeSuccess(callback: IJsApiCallback) {
        callback.invoke(CODE_SUCCESS, "success", JSONObject())
    }

    @JvmStatic
    fun invokeSuccess(callback: IJsApiCallback, obj: JSONObject) {
        callback.invoke(CODE_SUCCESS, "success", obj)
    }

    @JvmStatic
    fun invokeSuccess(callback: IJsApiCallback, code: Any, message: String, obj: JSONObject?) {
        // The caller picks the code, so a "success" answer can carry any code; a null payload
        // becomes an empty object.
        callback.invoke(code, message, obj ?: JSONObject())
    }

    @JvmStatic
    fun invokeFailed(callback: IJsApiCallback) {
        callback.invoke(CODE_FAILED, "failed", JSONObject())
    }

    @JvmStatic
    fun invokeFailed(callback: IJsApiCallback, e: Throwable) {
        // Falls back to toString when the throwable has no message, e.g. a bare
        // NullPointerException gives its class name.
        callback.invoke(CODE_FAILED, e.message ?: e.toString(), JSONObject())
    }

    @JvmStatic
    fun invokeFailed(callback: IJsApiCallback, code: Any, message: String, obj: JSONObject?) {
        callback.invoke(code, message, obj ?: JSONObject())
    }

    @JvmStatic
    fun invokeIllegal(callback: IJsApiCallback) {
        callback.invoke(CODE_FAILED, "illegal call", JSONObject())
    }

    @JvmStatic
    fun invokeUnsupported(callback: IJsApiCallback) {
        callback.invoke(CODE_FAILED, "unsupported method", JSONObject())
    }
}
