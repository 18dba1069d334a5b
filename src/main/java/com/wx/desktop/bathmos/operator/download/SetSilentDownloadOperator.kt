/*
 * Handles the page's setSilentDownload call by reading the requested switch value and storing it
 * under the preference key that GetSilentDownloadStateOperator reads. It then replies with the
 * stored value. A missing isSilentDownloadOpen argument counts as false, so the switch is turned
 * off.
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

@JsApi(product = "ipspace", method = "setSilentDownload")
@SecurityExecutor(score = 90, permissionType = 4)
class SetSilentDownloadOperator : JsApiOperator() {
    companion object {
        private const val TAG = "SetSilentDownloadOperator"
    }

    override fun handleJsApi(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        //获取前端的静默开关状态值
        val isOpen = apiArguments.getBoolean("isSilentDownloadOpen", false)
        //存储一份在全局本地
        PreferenceUtil.commitBoolean("isSilentDownloadOpen", isOpen)

        ModuleSharedComponents.logger.i(TAG, "小窝修改静默状态的状态值为：$isOpen")
        //返回结果
        val resultOb = JSONObject()
        // The reply repeats the value under state along with a readable message. It reports
        // success without checking the result of the commit.
        resultOb.put("state", isOpen)
        resultOb.put("result", "状态设置成功为：$isOpen")
        CommonJsResponse.callSuccessResponse(callback, resultOb)
    }
}
