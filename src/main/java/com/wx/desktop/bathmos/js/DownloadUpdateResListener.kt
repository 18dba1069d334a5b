/*
 * Reports a role's update download to JavaScript using the callback name and role id held in a
 * DownloadUpdateResData, through a weakly held IBathJsApi. Failures send "-errorCode,roleID",
 * progress sends the rounded value with the role id, and success is only logged.
 */
package com.wx.desktop.bathmos.js

import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.logic.observer.IBathJsApi
import com.wx.desktop.common.bean.DownloadUpdateResData

import java.lang.ref.WeakReference

//下载更新资源文件
class DownloadUpdateResListener(
    private val downloadUpdateResData: DownloadUpdateResData,
    private val jsApiRef: WeakReference<IBathJsApi>,
) : DownloadListener {

    override fun onFailure(downloadId: String, errorMessage: String, errorCode: Int) {
        // Nothing is sent when cbProgress is empty or the IBathJsApi has already been collected.
        if (downloadUpdateResData.cbProgress.isNotEmpty()) {
            jsApiRef.get()
                ?.callJS(
                    downloadUpdateResData.cbProgress,
                    StringBuilder("-$errorCode,${downloadUpdateResData.roleID}").toString()
                )
        }
    }

    override fun onProgress(downloadId: String, progress: Double, speed: Long) {
        if (downloadUpdateResData.cbProgress.isNotEmpty()) {
            // Math.round on a Double yields a Long, rounding half up, so progress 42.5 for role 7
            // is sent as "43,7" rather than "42.5,7".
            val round = Math.round(progress)
            jsApiRef.get()?.callJS(
                downloadUpdateResData.cbProgress,
                StringBuilder("$round,${downloadUpdateResData.roleID}").toString()
            )
        }
    }

    override fun onSuccess(downloadId: String) {
        ModuleSharedComponents.logger.i(
            "AbsBathMosWebInterface",
            "downloadUpdateRes success id=${downloadId}"
        )
    }
}
