/*
 * Turns download events into owner.downloadProcess calls keyed by fileName: -1 on failure, the
 * rounded percentage on progress, and 200 on success. On success it also copies the file at
 * savePath into DCIM through FileUtils6. That copy is given an ImgSaveCompletionListener holding
 * the callback name and savePath. getThreadType and onUnregistered only delegate to the interface
 * defaults.
 */
package com.wx.desktop.bathmos.js

import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import unnamed.FileUtils6

/**
 * Download listener used by [AbsBathMosWebInterface.getImgAndSaveTopDCIM].
 */
internal class ImgSaveDownloadListener(
    private val owner: AbsBathMosWebInterface,
    private val fileName: String,
    private val savePath: String,
    private val cbJsMethod: String,
) : DownloadListener {

    override fun getThreadType(): Int = super.getThreadType()

    override fun onFailure(downloadId: String, errorMessage: String, errorCode: Int) {
        ModuleSharedComponents.logger.w(
            "AbsBathMosWebInterface",
            "onFailure() called with: downloadId = $downloadId, errorMessage = $errorMessage, errorCode = $errorCode"
        )
        owner.downloadProcess(fileName, -1)
    }

    override fun onProgress(downloadId: String, progress: Double, speed: Long) {
        // Math.round on a Double returns a Long, which is then narrowed to Int. For example, 49.5
        // becomes 50 and 12.4 becomes 12.
        val round = Math.round(progress).toInt()
        owner.downloadProcess(fileName, round)
    }

    override fun onSuccess(downloadId: String) {
        ModuleSharedComponents.logger.i(
            "AbsBathMosWebInterface",
            "onSuccess() called with: downloadId = $downloadId"
        )
        // The 200 is sent before the copy to DCIM starts, so it marks the end of the download, not
        // the end of the copy.
        owner.downloadProcess(fileName, 200)
        FileUtils6.copyToDCIM(
            ContextUtil.getContext(),
            savePath,
            fileName,
            ImgSaveCompletionListener(owner, cbJsMethod, savePath)
        )
    }

    override fun onUnregistered(downloadId: String?) {
        super.onUnregistered(downloadId)
    }
}
