/*
 * Downloads one template package through the shared download command manager and turns status
 * updates from a DownloadItemController into step state and callbacks. start or resume first fills
 * in the template's package fields and finds or creates a DownloadInfo keyed by the template's
 * productId. It then hooks up the listener and queues or resumes the download. The listener
 * ignores events for other resIds, so currentTemplateInfo must be set before updates arrive.
 * cancel stops the transfer and clears progress, while reset also forgets completion, failure and
 * the cached download record.
 */
package com.hihonor.android.thememanager.aimagic.strategy.download

import android.app.Activity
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
 * 包下载步骤
 */
class PackageDownloadStep : DownloadStep {
    private var _progress = 0

    // 下载中相关
    private var currentTemplateInfo: TemplateInfo? = null

    /**
     * Null until start or resume builds it, and again after reset; while it is null, pause and
     * cancel send nothing to the manager.
     */
    private var downloadInfo: DownloadInfo? = null

    // 状态相关
    override var isCompleted: Boolean = false
        private set

    override var isDownloading: Boolean = false
        private set

    override var isFailed: Boolean = false
        private set

    override var isPaused: Boolean = false
        private set

    override var callback: DownloadStep.StepCallback? = null

    override val name: String = "Package"

    override val weight: Float = 1f

    // 下载管理相关
    private var progressManager: DownloadItemController? = null

    /**
     * 下载进度监听器
     */
    private val progressListener = object : DownloadItemController.DownloadListener2 {
        override fun onStatusChange(itemInfo: ItemInfo?, progress: Int) {
            itemInfo ?: return
            // Without a current template (before start or after reset) every update is dropped;
            // otherwise only updates whose resId matches it count.
            val current = currentTemplateInfo ?: return
            if (itemInfo.resId != current.resId) return

            // 状态同步
            current.status = itemInfo.status
            downloadInfo?.status = itemInfo.status

            if (itemInfo.isSuccess) {
                // The path is copied only if the file exists on disk; otherwise the template keeps
                // its computed path.
                if (FileUtil2.isFileExists(itemInfo.packagePath)) {
                    current.packagePath = itemInfo.packagePath
                }

                isCompleted = true
                isDownloading = false
                _progress = 100
                // Flags are set before the callbacks, so the chain's weighted total counts this
                // step's full weight and its all-complete check sees it as done.
                callback?.onProgress(this@PackageDownloadStep, 100)
                callback?.onComplete(this@PackageDownloadStep)
            } else {
                _progress = progress
                // A failed update still reports its progress before the failure is handled.
                callback?.onProgress(this@PackageDownloadStep, progress)

                // 处理失败
                if (itemInfo.status == DownloadHandler.State.FAILURE.stateValue()) {
                    ThemeHelper.showToastNow(ThemeManagerApp.app.getString(R.string.theme_place_retry_later))
                    isFailed = true
                    isDownloading = false
                    callback?.onFailed(this@PackageDownloadStep)
                }
            }
        }

        // Neither this nor the three-argument variant changes state, so no onCancel callback comes
        // from this step.
        override fun onDownloadCancel(itemInfo: ItemInfo?) {
            // 取消
        }

        override fun onStatusChange(itemInfo: ItemInfo?, progress: Int, info: DownloadInfo?) {
            // 状态变更
        }
    }

    override val progress: Int get() = _progress

    companion object {
        private const val TAG = "PackageStep"
    }

    fun getCurrentDownloadInfo(): DownloadInfo? = downloadInfo

    override fun start(activity: Activity?, templateInfo: TemplateInfo) {
        currentTemplateInfo = templateInfo
        buildDownloadInfo(templateInfo)
        initProgressManager(templateInfo)

        // 将要下载项目添加到管理器
        downloadInfo?.let {
            // buildDownloadInfo always leaves a record, so this branch always runs and clears the
            // pause and failure flags for a fresh attempt.
            DownloadCommandManager.getInstance().addDownloadItem(activity, it, 1, true)

            isDownloading = true
            isPaused = false
            isFailed = false
        }
    }

    override fun pause() {
        downloadInfo?.let { DownloadCommandManager.getInstance().pauseDownload(it) }
        // Flags change even when there is no record yet.
        isPaused = true
        isDownloading = false
    }

    override fun resume(activity: Activity?, templateInfo: TemplateInfo) {
        // A step that was never started or was reset rebuilds its record here, so resume also
        // works as a first start; otherwise the earlier template is kept and the given one is
        // unused.
        if (downloadInfo == null) {
            currentTemplateInfo = templateInfo
            buildDownloadInfo(templateInfo)
            initProgressManager(templateInfo)
        }
        downloadInfo?.let {
            DownloadCommandManager.getInstance().resumeDownload(it, true)
            isDownloading = true
            isPaused = false
        }
    }

    override fun cancel() {
        downloadInfo?.let {
            DownloadCommandManager.getInstance().removeDownloadItem(it, true)
        }
        // isCompleted and isFailed survive a cancel; only reset clears them.
        _progress = 0
        isDownloading = false
        isPaused = false
    }

    override fun reset() {
        cancel()
        isCompleted = false
        isFailed = false
        downloadInfo = null
        currentTemplateInfo = null
    }

    /**
     * 构建或查询下载信息
     */
    private fun buildDownloadInfo(templateInfo: TemplateInfo) {
        if (templateInfo.packageName.isNullOrEmpty()) {
            // Falls back to the URL's last path segment, e.g. a URL ending in /abc.zip gives
            // abc.zip; a URL without '/' is used whole.
            templateInfo.packageName = templateInfo.downloadUrl?.substringAfterLast('/')
        }

        templateInfo.packageName?.let { name ->
            templateInfo.productId?.let { id ->
                templateInfo.packagePath = TemplateConstants.getCyberThemeTemplatePackageName(name, id)
            }
        }

        templateInfo.onlineResType = 203
        templateInfo.setRescType(203)

        // resId must be set before the lookup, and all template fields are filled in before a new
        // DownloadInfo is made from the template when no record is found.
        templateInfo.resId = templateInfo.productId
        downloadInfo = DownloadInfo.queryDownloadItemByResId(templateInfo.resId)

        // Uses the existing record's serviceId, or 0 when none is found, so the lookup must come
        // first; a missing productId gives 0.
        templateInfo.serviceId = templateInfo.productId
            ?.let { TemplateConstants.getMurmur3Int(it, downloadInfo?.serviceId ?: 0) }
            ?: 0

        // 优先使用已有 DownloadInfo
        downloadInfo = downloadInfo ?: DownloadInfo(templateInfo)
    }

    /**
     * 初始化进度管理器
     */
    private fun initProgressManager(templateInfo: TemplateInfo) {
        // One controller is created per step and reused; its listener and item are set again on
        // each call so it follows the latest template.
        if (progressManager == null) {
            progressManager = DownloadItemController()
        }

        progressManager?.setDownloadListener(progressListener)
        progressManager?.setDownloadItem(templateInfo)
    }
}
