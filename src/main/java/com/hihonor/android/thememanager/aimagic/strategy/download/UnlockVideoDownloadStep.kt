/*
 * Downloads a template's unlock video as one step of a download chain. It hands a DownloadInfo to
 * DownloadCommandManager and listens for status changes through a DownloadItemController. start
 * and resume build the ItemInfo and DownloadInfo from the TemplateInfo, then queue or resume the
 * download. The listener later sets the completed, downloading and failed flags and reports
 * progress, completion or failure to the step callback. needDownload lets callers skip the step
 * when the video file already exists.
 */
package com.hihonor.android.thememanager.aimagic.strategy.download

import android.app.Activity
import android.text.TextUtils
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.downloader.http.DownloadHandler
import unnamed.DownloadCommandManager
import unnamed.DownloadItemController

/**
 * Download step for the template's unlock video.
 * Delegates to DownloadCommandManager + DownloadItemController.
 */
class UnlockVideoDownloadStep : DownloadStep {

    override val name: String = "UnlockVideo"
    override val weight: Float = 1.0f

    private var unlockVideoDownloadInfo: DownloadInfo? = null
    private var progressManager: DownloadItemController? = null
    private var unlockVideoInfo: ItemInfo? = null

    private var currentTemplateInfo: TemplateInfo? = null
    override var callback: DownloadStep.StepCallback? = null
    /**
     * Last reported percentage: 100 after success, 0 after cancel.
     */
    private var currentProgress = 0
    private var completed = false
    private var downloading = false
    private var paused = false
    private var failed = false

    override val progress: Int get() = currentProgress
    val currentDownloadInfo: DownloadInfo? get() = unlockVideoDownloadInfo
    override val isCompleted: Boolean get() = completed
    override val isDownloading: Boolean get() = downloading
    override val isPaused: Boolean get() = paused
    override val isFailed: Boolean get() = failed

    override fun start(activity: Activity?, templateInfo: TemplateInfo) {
        currentTemplateInfo = templateInfo
        buildUnlockVideoDownloadInfo(templateInfo)
        initProgressManager(templateInfo)
        // Without an unlock video name nothing is built or queued, and the flags keep their
        // previous values.
        val info = unlockVideoDownloadInfo ?: return
        DownloadCommandManager.getInstance().addDownloadItem(activity, info, 1, true)
        downloading = true
        paused = false
        failed = false
    }

    override fun resume(activity: Activity?, templateInfo: TemplateInfo) {
        // Unlike start, resuming leaves the failed flag unchanged.
        if (unlockVideoDownloadInfo != null) {
            DownloadCommandManager.getInstance().resumeDownload(unlockVideoDownloadInfo, true)
        } else {
            // DownloadInfo was cleared — rebuild it before resuming
            currentTemplateInfo = templateInfo
            buildUnlockVideoDownloadInfo(templateInfo)
            initProgressManager(templateInfo)
            val info = unlockVideoDownloadInfo ?: return
            DownloadCommandManager.getInstance().resumeDownload(info, true)
        }
        downloading = true
        paused = false
    }

    override fun pause() {
        unlockVideoDownloadInfo?.let {
            DownloadCommandManager.getInstance().pauseDownload(it)
        }
        // The flags change even when no DownloadInfo was ever built.
        paused = true
        downloading = false
    }

    override fun cancel() {
        unlockVideoDownloadInfo?.let {
            DownloadCommandManager.getInstance().removeDownloadItem(it, true)
        }
        currentProgress = 0
        downloading = false
        paused = false
    }

    override fun reset() {
        // cancel removes the queued item first. The built objects are then dropped, so the next
        // start or resume rebuilds them from the template.
        cancel()
        completed = false
        failed = false
        unlockVideoInfo = null
        unlockVideoDownloadInfo = null
        currentTemplateInfo = null
    }

    /**
     * Check if this step needs to execute (unlock video exists and not yet downloaded).
     */
    fun needDownload(templateInfo: TemplateInfo): Boolean {
        val videoName = templateInfo.unlockVideoName ?: return false
        if (TextUtils.isEmpty(videoName)) return false
        val productId = templateInfo.productId ?: return false
        // For an unlockVideoName of "intro", the file is "intro.mp4", placed under the template's
        // productId. The step is needed only while that file is missing.
        val packageName = "$videoName.mp4"
        val packagePath = TemplateConstants.getCyberThemeTemplatePackageName(packageName, productId)
        return !FileUtil2.isFileExists(packagePath)
    }

    private fun buildUnlockVideoDownloadInfo(info: TemplateInfo) {
        val videoName = info.unlockVideoName ?: return
        if (TextUtils.isEmpty(videoName)) return

        val item = ItemInfo().apply {
            title = info.title
            onlineResType = 202
            setRescType(202)
            resId = videoName
            downloadUrl = info.unlockVideoPath
            val packageName = "$videoName.mp4"
            this.packageName = packageName
            packagePath = TemplateConstants.getCyberThemeTemplatePackageName(packageName, info.productId)
        }
        unlockVideoInfo = item

        // An existing download record with the same resId is reused. The new item's serviceId is
        // derived from the video name and that record's serviceId, or from 0 when there is none.
        unlockVideoDownloadInfo = DownloadInfo.queryDownloadItemByResId(videoName)
        item.serviceId = TemplateConstants.getMurmur3Int(videoName, unlockVideoDownloadInfo?.serviceId ?: 0)
        if (unlockVideoDownloadInfo == null) {
            unlockVideoDownloadInfo = DownloadInfo(item)
        }
    }

    private fun initProgressManager(info: TemplateInfo) {
        // The controller is created once and reused. Each call re-registers the listener and
        // points the controller at the newly built ItemInfo.
        if (progressManager == null) {
            progressManager = DownloadItemController()
        }
        progressManager?.setDownloadListener(progressListener)
        unlockVideoInfo?.let { progressManager?.setDownloadItem(it) }
    }

    private val progressListener = object : DownloadItemController.DownloadListener2 {
        override fun onStatusChange(itemInfo: ItemInfo?, progress: Int) {
            if (itemInfo == null) return
            // After reset the template is null, so any later events are dropped. Events whose
            // resId is not this template's video are ignored as well.
            val info = currentTemplateInfo ?: return
            val videoName = info.unlockVideoName
            if (videoName.isNullOrEmpty() || itemInfo.resId != info.unlockVideoName) return

            unlockVideoInfo?.status = itemInfo.status
            unlockVideoDownloadInfo?.status = itemInfo.status

            // Success returns early. Progress is forced to 100 before onComplete, whatever value
            // was reported.
            if (itemInfo.isSuccess) {
                completed = true
                downloading = false
                currentProgress = 100
                callback?.onProgress(this@UnlockVideoDownloadStep, 100)
                callback?.onComplete(this@UnlockVideoDownloadStep)
                return
            }

            currentProgress = progress
            callback?.onProgress(this@UnlockVideoDownloadStep, progress)

            // Progress is sent before the failure check, so a failing update still reports its
            // progress value first. A toast is shown before onFailed.
            if (itemInfo.status == DownloadHandler.State.FAILURE.stateValue()) {
                ThemeHelper.showToastNow(ThemeManagerApp.getApp().getString(R.string.download_failed))
                failed = true
                downloading = false
                callback?.onFailed(this@UnlockVideoDownloadStep)
            }
        }

        // Only the two-argument status change drives this step; these callbacks do nothing.
        override fun onStatusChange(itemInfo: ItemInfo?, progress: Int, downloadInfo: DownloadInfo?) {}
        override fun onDownloadCancel(itemInfo: ItemInfo?) {}
    }

    companion object {
        private const val TAG = "UnlockVideoStep"
    }
}
