/*
 * Forwards download events for one role's resources to a JavaScript callback named by cbProgress,
 * through a weakly held IBathJsApi. Failure and progress both go to that callback as
 * "value,roleID" strings; success is only logged.
 */
package com.wx.desktop.bathmos.js

import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.logic.observer.IBathJsApi

import java.lang.ref.WeakReference

// 下载资源文件
class DownloadResListener(
    private val cbProgress: String?,
    private val jsApiRef: WeakReference<IBathJsApi>,
    private val roleID: Int,
) : DownloadListener {

    override fun onFailure(downloadId: String, errorMessage: String, errorCode: Int) {
        // Failures reuse the progress callback, marked by a leading minus: errorCode 404 for role
        // 7 sends "-404,7". cbProgress must be non-null, an empty name sends nothing, and nothing
        // is sent once the IBathJsApi has been collected.
        if (cbProgress!!.isNotEmpty()) {
            jsApiRef.get()
                ?.callJS(cbProgress!!, StringBuilder("-$errorCode,$roleID").toString())
        }
    }

    override fun onProgress(downloadId: String, progress: Double, speed: Long) {
        if (cbProgress!!.isNotEmpty()) {
            jsApiRef.get()?.callJS(cbProgress!!, StringBuilder("$progress,$roleID").toString())
        }
    }

    override fun onSuccess(downloadId: String) {
        ModuleSharedComponents.logger.i(
            "AbsBathMosWebInterface",
            "downloadRes success id=${downloadId}"
        )
    }
}
