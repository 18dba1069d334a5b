/*
 * Downloads a template's cover image into a local file and reports progress, completion, failure
 * or cancellation through the step callback. start checks the template fields and builds the local
 * path. It then either finishes at once, when there is nothing to fetch or a valid image is
 * already present, or launches doDownload on the activity's lifecycleScope. doDownload saves the
 * image on the IO dispatcher, then switches to the main dispatcher to update the state flags and
 * notify the callback. pause cancels the job and resume calls start again, so a resumed download
 * begins from zero. registerObserver only inspects the existing file and never downloads.
 */
package com.hihonor.android.thememanager.aimagic.strategy.download

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.TemplateInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BitmapUtils3
import unnamed.GlideImageUtils
import unnamed.LogHelper
import unnamed.LogUtil2

/**
 * 封面图下载步骤实现
 *
 * 下载模板封面图（coverPic字段）
 *
 * - 本地路径通过TemplateConstants.getCyberThemeTemplatePackageNameAndSuffix统一生成
 * - 路径后缀为 "{packageName}_cover"
 */
class CoverPicDownloadStep : DownloadStep {

    companion object {
        private const val TAG = "CoverPicDownloadStep"
    }

    override val name = "CoverPicDownload"
    override val weight = 0.3f

    override var callback: DownloadStep.StepCallback? = null
    /**
     * Holds the running download coroutine; isDownloading is true only while it is active, and
     * start cancels any previous one before launching a new one.
     */
    private var downloadJob: Job? = null

    private var _progress = 0
    private var _isCompleted = false
    private var _isFailed = false
    private var _isPaused = false

    override val progress: Int get() = _progress
    override val isCompleted: Boolean get() = _isCompleted
    override val isFailed: Boolean get() = _isFailed
    override val isPaused: Boolean get() = _isPaused
    override val isDownloading: Boolean get() = downloadJob?.isActive == true

    // 缓存封面图的本地文件路径
    private var coverPicLocalPath: String? = null

    override fun start(activity: Activity?, templateInfo: TemplateInfo) {
        val coverPicUrl = templateInfo.coverPic
        val productId = templateInfo.productId
        val packageName = templateInfo.packageName

        // 空值校验
        if (coverPicUrl.isNullOrEmpty() || productId == null || packageName == null) {
            LogUtil2.info(TAG, "start: coverPic URL or productId/packageName is empty, skip")
            // A template without a URL, product id or package name counts as having nothing to
            // fetch, so the step reports 100 and completes rather than failing.
            _isCompleted = true
            _progress = 100
            callback?.onProgress(this, 100)
            callback?.onComplete(this)
            return
        }

        // 使用 TemplateConstants 生成本地路径，packageName 后缀为 "_cover"
        val localFilePath = TemplateConstants.getCyberThemeTemplatePackageNameAndSuffix(
            "${packageName}_cover", productId, coverPicUrl
        )
        // The path builder may return null; this is treated as a failure and nothing is launched.
        if (localFilePath == null) {
            LogUtil2.warn(TAG, "start: failed to build coverPic local path")
            _isFailed = true
            callback?.onFailed(this)
            return
        }
        coverPicLocalPath = localFilePath

        // 检测封面图是否完整可读
        // 已存在且完整 → 直接完成，跳过下载
        // 已存在但不完整 → 删除后重新下载
        if (BitmapUtils3.isImageValid(localFilePath)) {
            LogUtil2.info(TAG, "start: coverPic already complete at $localFilePath")
            _isCompleted = true
            _progress = 100
            callback?.onProgress(this, 100)
            callback?.onComplete(this)
            return
        }
        // 文件存在但不完整，删除后重新下载
        if (FileUtil2.isFileExists(localFilePath)) {
            LogUtil2.info(TAG, "start: coverPic incomplete, delete and re-download: $localFilePath")
            FileUtil2.deleteFile(localFilePath)
        }

        LogHelper.logC(
            "start: downloading from ", coverPicUrl, " to ", localFilePath,
            TAG
        )
        // These flags are cleared before the activity checks, so a start after pause clears the
        // paused flag even if the launch then fails below.
        _isPaused = false
        _isFailed = false
        _progress = 0

        // activity 为空时，标记失败
        if (activity == null) {
            LogUtil2.error(TAG, "start: activity is null, cannot start download")
            _isFailed = true
            callback?.onFailed(this)
            return
        }

        // 使用 activity.lifecycleScope 启动下载
        // 类型判定：确保 activity 实现了 LifecycleOwner
        if (activity is LifecycleOwner) {
            // Cancelling the old job first keeps two coroutines from writing the same file.
            downloadJob?.cancel()
            // lifecycleScope cancels this job when the activity's lifecycle is destroyed, and that
            // cancellation reaches doDownload's CancellationException branch.
            downloadJob = activity.lifecycleScope.launch(Dispatchers.IO) {
                doDownload(coverPicUrl, localFilePath, templateInfo)
            }
        } else {
            // activity 不是 LifecycleOwner，无法绑定 lifecycleScope
            LogUtil2.warn(TAG, "start: activity is not a LifecycleOwner, cannot bind to lifecycle")
            _isFailed = true
            callback?.onFailed(this)
        }
    }

    override fun pause() {
        downloadJob?.let {
            // The paused flag is set only when a job is still running; a finished or never-started
            // step keeps its flags.
            if (it.isActive) {
                it.cancel()
                _isPaused = true
                LogUtil2.info(TAG, "pause: download job cancelled")
            }
        }
    }

    override fun resume(activity: Activity?, templateInfo: TemplateInfo) {
        // A completed or failed step is not restarted; reset or cancel must clear those flags
        // first.
        if (!_isCompleted && !_isFailed) {
            _isPaused = false
            start(activity, templateInfo)
            LogUtil2.info(TAG, "resume: restart download")
        }
    }

    override fun cancel() {
        // Unlike reset, cancel also stops the job and deletes the cover file, so a later start
        // downloads again.
        downloadJob?.cancel()
        _isCompleted = false
        _isFailed = false
        _isPaused = false
        _progress = 0
        // 清理封面图文件
        coverPicLocalPath?.let { path ->
            if (FileUtil2.isFileExists(path)) {
                FileUtil2.deleteFile(path)
                LogUtil2.info(TAG, "cancel: deleted file at $path")
            }
        }
        coverPicLocalPath = null
    }

    /**
     * Clears state only: the job keeps running and the file stays on disk.
     */
    override fun reset() {
        _progress = 0
        _isCompleted = false
        _isFailed = false
        _isPaused = false
        coverPicLocalPath = null
    }

    /**
     * 下载状态检测：检测封面图真实完整性
     * 如果封面图文件已存在且完整，直接标记为已完成
     */
    override fun registerObserver(templateInfo: TemplateInfo) {
        val coverPicUrl = templateInfo.coverPic
        val productId = templateInfo.productId
        val packageName = templateInfo.packageName
        // Mirrors start's empty-field rule, so missing fields mark the step complete. A missing or
        // invalid file leaves every flag untouched.
        if (coverPicUrl.isNullOrEmpty() || productId == null || packageName == null) {
            _isCompleted = true
            _progress = 100
            return
        }

        val localFilePath = TemplateConstants.getCyberThemeTemplatePackageNameAndSuffix(
            "${packageName}_cover", productId, coverPicUrl
        )
        // If the path is null or the image fails validation, the step stays incomplete and start
        // will download it later.
        if (localFilePath != null) {
            if (BitmapUtils3.isImageValid(localFilePath)) {
                _isCompleted = true
                _progress = 100
                coverPicLocalPath = localFilePath
            }
        }
    }

    /**
     * 协程中执行实际下载操作
     */
    private suspend fun doDownload(url: String, localPath: String, templateInfo: TemplateInfo) {
        try {
            withContext(Dispatchers.Main) {
                // Progress jumps to 10 before the blocking save, so the callback sees activity
                // even though the save reports no finer progress.
                _progress = 10
                callback?.onProgress(this@CoverPicDownloadStep, 10)
            }

            val destFile = FileUtil2.newFile(localPath)
            // Blocks this IO coroutine until the save returns its boolean result.
            val success = GlideImageUtils.saveImageFileSyn(url, destFile)

            withContext(Dispatchers.Main) {
                // Success needs both the true result and the file actually existing at localPath;
                // either one alone goes to the failure branch.
                if (success && FileUtil2.isFileExists(localPath)) {
                    LogHelper.logConcat("doDownload: downloaded successfully to ", localPath, TAG)
                    _progress = 100
                    _isCompleted = true
                    callback?.onProgress(this@CoverPicDownloadStep, 100)
                    callback?.onComplete(this@CoverPicDownloadStep)
                } else {
                    LogUtil2.warn(TAG, "doDownload: download failed")
                    _isFailed = true
                    callback?.onFailed(this@CoverPicDownloadStep)
                }
            }
        } catch (e: CancellationException) {
            // Reached when pause or cancel stops the job. The step is marked paused, not failed,
            // so resume can still restart it.
            LogUtil2.info(TAG, "doDownload: cancelled by user")
            withContext(Dispatchers.Main) {
                _isFailed = false
                _isCompleted = false
                _isPaused = true
                callback?.onCancel(this@CoverPicDownloadStep)
            }
        } catch (e: Exception) {
            LogUtil2.error(TAG, "doDownload: exception ${e.message}")
            withContext(Dispatchers.Main) {
                // Any other exception marks the step failed, after which resume ignores it until
                // reset or cancel is called.
                _isFailed = true
                callback?.onFailed(this@CoverPicDownloadStep)
            }
        }
    }
}
