/*
 * Answers the page's getLimitationState call asynchronously on the app-wide IO scope. It reads the
 * stored "isSilentDownloadOpen" flag, which defaults to false, and passes it to the silent
 * downloader. The downloader decides whether silent download is allowed. The answer goes back as
 * {"limitationState": result} with code 0 and an empty message.
 */
package com.wx.desktop.bathmos.operator.download

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.core.util.ContextUtil
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.core.JsApiResponse
import com.wx.webview.framework.score.SecurityExecutor
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.JsApiOperator
import unnamed.PreferenceUtil

/**
 * 小窝是否能静默下载
 */
@SecurityExecutor(permissionType = 4, score = 90)
@JsApi(product = "ipspace", method = "getLimitationState")
class GetLimitationStateOperator: JsApiOperator() {
    companion object {
        private const val TAG = "GetLimitationStateExecutor"
    }

    override fun handleJsApi(fragment: IJsApiFragment, arguments: JsApiObject, callback: IJsApiCallback) {
        // launch returns at once, so handleJsApi finishes before the preference is read and the
        // callback fires from the IO coroutine.
        ContextUtil.getApp().ioScope.launch {
            val localStatus = PreferenceUtil.getBoolean("isSilentDownloadOpen", false)
            ModuleSharedComponents.logger.i(TAG, "全局保存的静默开关状态值为：$localStatus")
            //小窝静默下载是否开启
            val isSilentDownloadOpen = IBathmosApi.get().silentDownloader().isBathMosNeedSilentDownload(localStatus!!)
            ModuleSharedComponents.logger.i(TAG, "小窝能静默下载状态为：$isSilentDownloadOpen")
            val map = JSONObject()
            map.put("limitationState", isSilentDownloadOpen)
            JsApiResponse.invokeSuccess(callback, 0, "", map)
        }
    }

}
