/*
 * Answers "getTrainRoleID" at once with {"roleID": value} read from SpUtils, ignoring the
 * arguments. No path here calls the fail response.
 */
package com.wx.desktop.bathmos.operator

import com.wx.desktop.core.web.CommonJsResponse
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.BaseJsApiExecutor
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import org.json.JSONObject
import unnamed.SpUtils

/**
 *@Desc: 培训模式roleID， H5查询
 *
 */
@SecurityExecutor(score = 90)
@JsApi(method = "getTrainRoleID", product = "ipspace")
class TrainRoleIdOperator : BaseJsApiExecutor() {
    companion object {
        private const val TAG = "TrainRoleIdOperator"
    }

    override fun handleJsApi(
        fragment: IJsApiFragment,
        arguments: JsApiObject,
        callback: IJsApiCallback
    ) {
        val data = JSONObject()
        // The role id is passed through as SpUtils returns it, with no check here.
        data.put("roleID", SpUtils.getCurrentTrainRoleId())
        // The reply is sent on the thread that called handleJsApi, because this code switches to
        // no other dispatcher.
        CommonJsResponse.callSuccessResponse(callback, data)
    }

}
