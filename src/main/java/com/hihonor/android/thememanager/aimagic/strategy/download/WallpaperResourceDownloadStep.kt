/*
 * Downloads an AI-generated wallpaper template as one weighted step of a larger download flow and
 * reports progress, completion, failure and cancellation through `callback`. `start`,
 * `registerObserver` and a `resume` with no record all call `buildDownloadInfo` and then
 * `initProgressManager`. `buildDownloadInfo` fills in missing template fields and picks the
 * `DownloadInfo` record. `initProgressManager` attaches `progressListener` to a
 * `DownloadItemController`. Commands go through `DownloadCommandManager`, and status comes back
 * through the listener, which filters events by `resId` and updates the shared flags and
 * `_progress`.
 */
package com.hihonor.android.thememanager.aimagic.strategy.download

import android.app.Activity
import unnamed.ValueLogger
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.downloader.http.DownloadHandler
import unnamed.DownloadCommandManager
import unnamed.DownloadItemController
import unnamed.LogHelper
import unnamed.MultiFunctionAdapter

/**
 * 壁纸资源下载步骤
 * 负责下载 AI 生成的壁纸资源文件
 */
class WallpaperResourceDownloadStep : DownloadStep {

    companion object {
        private const val TAG = "WallpaperResourceStep"
    }

    override val name = "WallpaperResource"
    override val weight = 1.0f
    override var callback: DownloadStep.StepCallback? = null
    /**
     * Template that listener events are matched against by `resId`; while it is null, every status
     * event is ignored.
     */
    private var currentTemplateInfo: TemplateInfo? = null
    private var downloadInfo: DownloadInfo? = null

    /**
     * Created lazily and reused by later `initProgressManager` calls until `releaseObserver` sets
     * it to null.
     */
    private var progressManager: DownloadItemController? = null

    private var _progress = 0
    override var isDownloading = false
    override var isPaused = false
    override var isCompleted = false
    override var isFailed = false

    override val progress: Int get() = _progress

    override fun start(activity: Activity?, templateInfo: TemplateInfo) {
        currentTemplateInfo = templateInfo
        buildDownloadInfo(templateInfo)
        initProgressManager(templateInfo)

        downloadInfo?.let { info ->
            DownloadCommandManager.getInstance().addDownloadItem(activity, info, 1, true)
            isDownloading = true
            isPaused = false
            isFailed = false
        }
    }

    /**
     * Attaches to a download that may already be running without queuing it again, seeding
     * progress from the stored record.
     */
    override fun registerObserver(templateInfo: TemplateInfo) {
        currentTemplateInfo = templateInfo
        buildDownloadInfo(templateInfo)
        initProgressManager(templateInfo)
        _progress = downloadInfo?.progress ?: 0
    }

    /**
     * The listener is cleared before cancelling, so events the controller delivers afterwards no
     * longer reach this step's flags or callback.
     */
    override fun releaseObserver() {
        progressManager?.setDownloadListener(null)
        progressManager?.cancelDownloadItem()
        progressManager = null
    }

    /**
     * The flags change even when no record exists yet, so `isPaused` can be true without a
     * download ever having been queued.
     */
    override fun pause() {
        downloadInfo?.let {
            DownloadCommandManager.getInstance().pauseDownload(it)
        }
        isPaused = true
        isDownloading = false
    }

    override fun resume(activity: Activity?, templateInfo: TemplateInfo) {
        val existingInfo = downloadInfo
        if (existingInfo != null) {
            DownloadCommandManager.getInstance().resumeDownload(existingInfo, true)
        } else {
            // downloadInfo 为空时重新构建
            currentTemplateInfo = templateInfo
            buildDownloadInfo(templateInfo)
            initProgressManager(templateInfo)
            _progress = downloadInfo?.progress ?: 0
            // If rebuilding still yields no record, this returns before the flags below change, so
            // the step stays in its previous state.
            val rebuiltInfo = downloadInfo ?: return
            DownloadCommandManager.getInstance().resumeDownload(rebuiltInfo, true)
        }
        isDownloading = true
        isPaused = false
    }

    /**
     * Leaves `isCompleted` and `isFailed` as they were; only `reset` clears those and drops the
     * record, so the next start builds it again.
     */
    override fun cancel() {
        downloadInfo?.let {
            DownloadCommandManager.getInstance().removeDownloadItem(it, true)
        }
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
     * Modifies the caller's `TemplateInfo` in place. For example, with an empty `downloadUrl`, the
     * `imagePath` of the first `TYPE_SUCCESS` entity is used; without one, the first value of
     * `aiOnlineUrlList` is used.
     */
    private fun buildDownloadInfo(templateInfo: TemplateInfo) {
        // 确保 downloadUrl 有值
        if (templateInfo.downloadUrl.isNullOrEmpty()) {
            val wallpaperEntity = templateInfo.cloudTourWallpaperEntityList
                ?.firstOrNull { it.genType == GenType.TYPE_SUCCESS }
            templateInfo.downloadUrl = wallpaperEntity?.imagePath
                ?: templateInfo.aiOnlineUrlList?.values?.firstOrNull()
        }

        MultiFunctionAdapter.logInfo(templateInfo.genResSubtype, "buildDownloadInfo: downloadUrl=", templateInfo.downloadUrl, ", genResSubtype=", TAG)

        // Falls back to the first key of `aiOnlineUrlList`. `packagePath` below is set only when
        // both `packageName` and `productId` are non-null.
        if (templateInfo.packageName.isNullOrEmpty()) {
            templateInfo.packageName = templateInfo.aiOnlineUrlList?.keys?.firstOrNull()
        }

        // 设置 packagePath
        templateInfo.packageName?.let { packageName ->
            templateInfo.productId?.let { productId ->
                templateInfo.packagePath = TemplateConstants.getCyberThemeTemplatePackageNameAndSuffix(
                    packageName,
                    productId,
                    templateInfo.downloadUrl
                )
            }
        }

        // 设置下载项类型：genResSubtype 为 2 时为 5，否则为 2
        val onlineType = if (templateInfo.genResSubtype == 2) {
            5
        } else {
            2
        }
        // The same type value is written to both fields, so they cannot diverge.
        templateInfo.onlineResType = onlineType
        templateInfo.setRescType(onlineType)

        // `resId` mirrors `productId`; the listener compares on `resId`, so this is what lets this
        // item's events pass its filter.
        templateInfo.resId = templateInfo.productId

        // Reuses a stored record for the same `resId` when one exists, keeping earlier progress;
        // otherwise it makes a new record from the template.
        downloadInfo = DownloadInfo.queryDownloadItemByResId(templateInfo.productId) ?: DownloadInfo(templateInfo)
        downloadInfo?.let { info ->
            info.type = 204
            // Computed by `getMurmur3Int` from `productId` and the record's current `serviceId`,
            // or 0 when `productId` is null. It is written to both template and record so they
            // agree.
            val serviceId = templateInfo.productId?.let {
                TemplateConstants.getMurmur3Int(it, info.serviceId)
            } ?: 0
            templateInfo.serviceId = serviceId
            info.serviceId = serviceId
        }
    }

    /**
     * Runs on every build, so the same listener and the latest template are re-registered each
     * time.
     */
    private fun initProgressManager(templateInfo: TemplateInfo) {
        if (progressManager == null) {
            progressManager = DownloadItemController()
        }
        progressManager?.setDownloadListener(progressListener)
        progressManager?.setDownloadItem(templateInfo)
    }

    /**
     * 下载进度监听器
     * 使用 DownloadItemController.DownloadListener2 监听模板下载进度
     */
    private val progressListener = object : DownloadItemController.DownloadListener2 {
        // Only events for the current template's `resId` are handled; their status is copied into
        // both the template and the record before branching.
        override fun onStatusChange(iteminfo: ItemInfo?, progress: Int) {
            if (iteminfo == null) {
                return
            }
            val currentInfo = currentTemplateInfo
            if (currentInfo == null) {
                return
            }
            if (iteminfo.resId != currentInfo.resId) {
                return
            }
            currentInfo.status = iteminfo.status

            val info = downloadInfo
            if (info != null) {
                info.status = iteminfo.status
            }
            LogHelper.logTwoInts("onStatusChange: progress=", progress, ", status=", iteminfo.status, TAG)
            if (iteminfo.isSuccess()) {
                // 下载成功，更新路径
                if (FileUtil2.isFileExists(iteminfo.packagePath)) {
                    currentInfo.packagePath = iteminfo.packagePath
                }
                // Progress is forced to 100 and reported before `onComplete`, so listeners see a
                // full bar first.
                isCompleted = true
                isDownloading = false
                _progress = 100
                callback?.onProgress(this@WallpaperResourceDownloadStep, 100)
                callback?.onComplete(this@WallpaperResourceDownloadStep)
            } else if (iteminfo.status == DownloadHandler.State.CANCELLED.stateValue()) {
                isDownloading = false
                isCompleted = false
                isPaused = true
            } else {
                // All remaining statuses report the raw progress. A failure also shows a toast and
                // then calls `onFailed`, after `onProgress`.
                _progress = progress
                callback?.onProgress(this@WallpaperResourceDownloadStep, progress)

                if (iteminfo.status == DownloadHandler.State.FAILURE.stateValue()) {
                    ThemeHelper.showToastNow(ThemeManagerApp.getApp().getString(R.string.tm_ads_download_failed))
                    isFailed = true
                    isDownloading = false
                    callback?.onFailed(this@WallpaperResourceDownloadStep)
                }
            }
        }

        // Events delivered through this overload change no state.
        override fun onStatusChange(info: ItemInfo?, progress: Int, downloaded: DownloadInfo?) {
            // 不需要实现
        }

        // Unlike `onStatusChange`, there is no `resId` check here. Progress and the state flags
        // are reset, but `isPaused` is left as it was.
        override fun onDownloadCancel(itemInfo: ItemInfo?) {
            ValueLogger.log(_progress, "onDownloadCancel: prgress=", TAG)
            _progress = 0
            isDownloading = false
            isCompleted = false
            isFailed = false
            callback?.onCancel(this@WallpaperResourceDownloadStep)
        }
    }

    /**
     * 获取当前下载信息
     */
    fun getCurrentDownloadInfo(): DownloadInfo? = downloadInfo
}
