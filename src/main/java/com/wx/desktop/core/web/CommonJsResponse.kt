/*
 * Builds JSON result objects for JS API callbacks and hands them to JsApiResponse. Failures carry
 * their code under "result", and plain successes send result 0. callFailResponse2 reports an error
 * through the success path, with "code" and "msg" fields.
 */
package com.wx.desktop.core.web

import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiResponse
import org.json.JSONObject

object CommonJsResponse {
    fun callFailResponse(callBack: IJsApiCallback, msg: String, failureCode: Int = -1) {
        val resultObj = JSONObject()
        resultObj.put("result", failureCode)
        // The framework-level code is fixed at -1, so failureCode reaches the page only inside the
        // result object.
        JsApiResponse.invokeFailed(callBack, -1, msg, resultObj)
    }

    fun callSuccessResponse(callBack: IJsApiCallback) {
        val resultObj = JSONObject()
        resultObj.put("result", 0)
        callSuccessResponse(callBack, resultObj)
    }

    fun callSuccessResponse(callBack: IJsApiCallback, data: JSONObject) {
        JsApiResponse.invokeSuccess(callBack, 0, "", data)
    }

    /**
     * 以成功回调的形式返回错误码和错误信息
     */
    fun callFailResponse2(callBack: IJsApiCallback, msg: String, failureCode: Int = -1) {
        val resultObj = JSONObject()
        resultObj.put("code", failureCode)
        resultObj.put("msg", msg)
        JsApiResponse.invokeSuccess(callBack, 0, "success", resultObj)
    }
}
