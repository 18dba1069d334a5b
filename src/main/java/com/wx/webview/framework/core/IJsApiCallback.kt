package com.wx.webview.framework.core

import org.json.JSONObject

/**
 * Answers one JS API call of a page: invoke with a code, a message and a payload; success and
 * fail are its two common forms.
 */
interface IJsApiCallback {
    fun invoke(code: Any, message: String, obj: JSONObject)

    fun success(obj: JSONObject = JSONObject())

    fun fail(code: Any, message: String)
}
