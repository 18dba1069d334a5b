/*
 * Answers the page's getSilentDownloadState call by reading the locally stored silent-download
 * switch and returning it as a JSON success response. It reads the same preference key that
 * SetSilentDownloadOperator writes, so the page sees the last value it set, or false if nothing
 * was ever stored.
 */
package com.wx.desktop.bathmos.operator.download

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.web.CommonJsResponse
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import org.json.JSONObject
import unnamed.JsApiOperator
import unnamed.PreferenceUtil

@JsApi(product = "ipspace", method = "getSilentDownloadState")
@SecurityExecutor(score = 90, permissionType = 4)
class GetSilentDownloadStateOperator : JsApiOperator() {
    companion object {
        private const val TAG = "GetSilentDownloadStateOperator"
    }

    override fun handleJsApi(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        //获取本地对静默业务的开启关闭状态值
        val isOpen = PreferenceUtil.getBoolean("isSilentDownloadOpen", false)
        ModuleSharedComponents.logger.i(TAG, "全局保存的静默开关状态值为：$isOpen")
        //返回开启关闭状态值
        val jsonObject = JSONObject()
        // The reply uses the field name silentDownloadState, not the stored preference key.
        jsonObject.put("silentDownloadState", isOpen)
        CommonJsResponse.callSuccessResponse(callback, jsonObject)
    }
}
