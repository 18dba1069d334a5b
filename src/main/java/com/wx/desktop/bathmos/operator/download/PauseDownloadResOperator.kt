/*
 * Handles the page's pauseDownloadRes call by pausing every download through the download API on a
 * background IO coroutine, then reporting success to the page. The arguments are only logged and
 * do not change what gets paused.
 */
package com.wx.desktop.bathmos.operator.download

import android.annotation.SuppressLint
import com.misadex.download.IDownloadApi
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.annotation.JsApi
import com.wx.webview.framework.core.IJsApiCallback
import com.wx.webview.framework.core.JsApiObject
import com.wx.webview.framework.score.SecurityExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.JsApiOperator

/**
 * description ：下载暂停
 */
@JsApi(product = "ipspace", method = "pauseDownloadRes")
@SecurityExecutor(score = 90)
@Deprecated("请使用通用下载暂停接口，DownloadManagerOperator")
class PauseDownloadResOperator : JsApiOperator() {
    /**
     * The scope is created per operator and is not tied to any page lifecycle, so a launched pause
     * keeps running after the page goes away.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    companion object { //伴生对象
        private const val TAG = "PauseDownloadResExecutor"
    }

    @SuppressLint("CheckResult")
    override fun handleJsApi(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback) {
        ModuleSharedComponents.logger.i(TAG, "handleJsApi  PauseDownloadResOperator arguments = $apiArguments")
        ioScope.launch {
            // Any exception from pauseAll is caught here, so it cannot escape the coroutine.
            kotlin.runCatching { IDownloadApi.get().pauseAll() }.onFailure {
                ModuleSharedComponents.logger.w(TAG, "handleJsApi() err", it)
            }
            // The page is told the call succeeded even when pauseAll failed, because the failure
            // is only logged.
            callback.success()
        }
    }

}
