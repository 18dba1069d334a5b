/*
 * Serializes any receiver to JSON with a new Gson instance, and pairs that JSON with the request
 * id in an ApiResult.
 */
package com.wx.desktop.core.httpapi

import com.google.gson.Gson
import com.wx.desktop.api.ipc.ApiResult

fun <T> T.wrapAsApiResult(requestId: String): ApiResult {
    val json = Gson().toJson(this)
    return ApiResult(
        requestId,
        json
    )
}
