/*
 * Runs one download stage that fetches a template's AI wallpaper files through a WorkManager job
 * and reports progress to a step callback. start filters the template's online URL list, skipping
 * the unlock video and any files already on disk. It hands the remaining name-to-URL pairs to
 * DownloadRepository, then enqueues an AIDownloadWorker tagged with the product id. Progress comes
 * back only through the repository's flow, which is collected in the activity's lifecycle scope;
 * that collector sets the completion flags and fires the callbacks. pause, resume and cancel act
 * on work by the same product-id tag, so start or resume must first set currentTemplateInfo.
 */
package com.hihonor.android.thememanager.aimagic.strategy.download

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.aimagic.manager.AIDownloadWorker
import com.hihonor.android.thememanager.aimagic.source.DownloadRepository
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.TemplateInfo
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

/**
 * AI 壁纸下载步骤。
 *
 * 走 WorkManager，通过 Repository 观察进度。
 */
class AiWallpapersDownloadStep(
    private val downloadType: Int = 0,
) : DownloadStep {

    override val name = "AiWallpapers"
    override val weight = 1f
    override var callback: DownloadStep.StepCallback? = null
    /**
     * Percentage from 0 to 100, set by the progress collector and by the empty-queue path, and
     * cleared to 0 by cancel and reset.
     */
    private var _progress = 0
    override var isCompleted = false
    override var isDownloading = false
    override var isPaused = false
    override var isFailed = false
    /**
     * Kept so that cancel and pause can recover the product id, which is also the WorkManager tag.
     */
    private var currentTemplateInfo: TemplateInfo? = null
    /**
     * Holds the live progress collector, so a later observeProgress call cancels it instead of
     * stacking a second collector.
     */
    private var progressJob: Job? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override val progress: Int get() = _progress

    override fun start(activity: Activity?, templateInfo: TemplateInfo) {
        currentTemplateInfo = templateInfo

        // A missing product id or URL list ends start silently: no flag changes and no callback
        // fires, although currentTemplateInfo is already set.
        val productId = templateInfo.productId ?: return
        val urls = templateInfo.aiOnlineUrlList ?: return

        val pairs = LinkedHashMap<String, String>()

        urls.forEach { (name, url) ->
            // 视频解锁锁屏特殊处理
            if (!templateInfo.unlockVideoName.isNullOrEmpty() && name == templateInfo.unlockVideoName) {
                // The unlock video is never queued; its online URL becomes the unlock path only
                // when no path exists, so an existing local path is kept.
                if (templateInfo.unlockVideoPath.isNullOrEmpty()) {
                    val newPath = url
                    templateInfo.unlockVideoPath = newPath
                }
                return@forEach // 即使队中没存，我们也不下载它
            }

            // AI 壁纸逻辑
            // 判断本地文件是否已存在
            if (TemplateConstants.aiWallpaperIsDownloaded(productId, name)) {
                // 本地ai壁纸需要解析云端中的数据为本地数据
                templateInfo.cloudTourWallpaperEntityList?.find { it.imageName == name }?.apply {
                    // For a file already on disk, the matching cloud entity is marked successful
                    // and pointed at its local preview, so it is shown without being downloaded
                    // again.
                    this.isNew = false
                    this.genType = GenType.TYPE_SUCCESS
                    this.imagePath =
                        TemplateConstants.getLocalTemplatePreview(name, productId, fileType, url)
                    this.loadFileType = fileType
                }
                return@forEach
            }

            // Empty names are dropped. LinkedHashMap keeps the URL list order, and a repeated name
            // keeps its last URL.
            if (!TextUtils.isEmpty(name)) {
                pairs[name] = url
            }
        }

        // 队列为空时直接判定完成
        if (pairs.isEmpty()) {
            // For example, when every wallpaper is already on disk, the step completes at 100
            // without touching WorkManager or observing progress.
            isCompleted = true
            _progress = 100
            callback?.onComplete(this)
            return
        }

        // 提交任务
        isDownloading = true
        isPaused = false
        isFailed = false

        // Without an activity no collector runs, so completion and progress are never reported for
        // this run; only a start failure reaches the callback.
        if (activity != null) {
            observeProgress(activity, templateInfo)
        }

        scope.launch {
            try {
                // 使用 Repository 创建任务逻辑
                DownloadRepository.createAIDownloadTask(productId, pairs, downloadType)
                WorkManager.getInstance(ThemeManagerApp.app).apply {
                    // Cancelling by tag first stops an earlier job for the same product from
                    // running alongside the new one.
                    cancelAllWorkByTag(productId)
                    enqueue(
                        OneTimeWorkRequestBuilder<AIDownloadWorker>()
                            .setInputData(workDataOf("product_id" to productId))
                            .addTag(productId)
                            .build()
                    )
                }
            } catch (e: Throwable) {
                LogUtil2.error(TAG, "start failed: ${e.message}")
                // These flags are set on the main thread, because the scope uses Dispatchers.Main.
                isFailed = true
                isDownloading = false
                callback?.onFailed(this@AiWallpapersDownloadStep)
            }
        }
    }

    override fun cancel() {
        val productId = currentTemplateInfo?.productId ?: return
        // The flags are cleared at once, while the WorkManager cancel and the repository delete
        // run later on IO; isCompleted and isFailed keep their values.
        scope.launch(Dispatchers.IO) {
            WorkManager.getInstance(ThemeManagerApp.app).cancelAllWorkByTag(productId)
            DownloadRepository.delete(productId)
        }
        isDownloading = false
        isPaused = false
        _progress = 0
    }

    override fun pause() {
        val productId = currentTemplateInfo?.productId ?: return
        // pause cancels the work but keeps the repository task and the current progress, so resume
        // can enqueue the worker again.
        isPaused = true
        isDownloading = false
        scope.launch(Dispatchers.IO) { WorkManager.getInstance(ThemeManagerApp.app).cancelAllWorkByTag(productId) }
    }

    override fun resume(
        activity: Activity?,
        templateInfo: TemplateInfo
    ) {
        val productId = templateInfo.productId ?: return
        currentTemplateInfo = templateInfo
        isPaused = false
        scope.launch(Dispatchers.IO) {
            try {
                // Future.get blocks, which is why this runs on IO; only the first WorkInfo for the
                // tag is inspected.
                val info =
                    WorkManager.getInstance(ThemeManagerApp.app).getWorkInfosByTag(productId).get()
                        ?.firstOrNull()
                // Only work still waiting or cancelled by pause is replaced; running work or no work is left as it is.
                if (info != null && (info.state == WorkInfo.State.ENQUEUED || info.state == WorkInfo.State.CANCELLED)) {
                    WorkManager.getInstance(ThemeManagerApp.app).cancelAllWorkByTag(productId)
                    WorkManager.getInstance(ThemeManagerApp.app).apply {
                        enqueue(
                            OneTimeWorkRequestBuilder<AIDownloadWorker>()
                                .setInputData(workDataOf("product_id" to productId))
                                .addTag(productId)
                                .build()
                        )
                    }
                }
            } catch (e: Throwable) {
                // 忽略异常
            }
        }
        // This is set immediately, before the background check finishes, even when no work ends up
        // being re-enqueued.
        isDownloading = true
        if (activity != null) {
            observeProgress(activity, templateInfo)
        }
    }

    /**
     * Only local state is cleared: queued work, the progress collector and the callback are all
     * left in place.
     */
    override fun reset() {
        _progress = 0
        isCompleted = false
        isDownloading = false
        isPaused = false
        isFailed = false
        currentTemplateInfo = null
    }

    private fun observeProgress(activity: Activity, templateInfo: TemplateInfo) {
        val productId = templateInfo.productId ?: return

        val owner = activity as? LifecycleOwner ?: return

        // When there is no flow, this returns before the cancel below, so any earlier collector
        // keeps running.
        val source = DownloadRepository.observeProgress(productId) ?: return
        progressJob?.cancel()
        progressJob = owner.lifecycleScope.launch {
            // stateIn keeps one upstream subscription across STARTED and STOPPED cycles, while
            // repeatOnLifecycle re-collects the latest value on each restart. The initial value
            // passes through both branches unreported unless its total is above zero.
            val flow = source.stateIn(this, SharingStarted.Lazily, DownloadRepository.DownloadProgress())
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { p ->
                    // 成功数达到总数才算 Step 完成
                    if (p.total > 0 && p.success >= p.total) {
                        // Because a restarted collector sees the finished value again, this guard
                        // makes the completion callbacks fire only once.
                        if (isCompleted) return@collect
                        isCompleted = true
                        isDownloading = false
                        _progress = 100
                        callback?.onProgress(this@AiWallpapersDownloadStep, 100)
                        callback?.onComplete(this@AiWallpapersDownloadStep)
                    } else if (p.total > 0) {
                        // Ensure progress updates even if not complete yet
                        _progress = (p.success * 100 / p.total)
                        callback?.onProgress(this@AiWallpapersDownloadStep, _progress)
                    }
                }
            }
        }
    }

    /**
     * 检查 AI 壁纸下载任务是否正在执行中。
     */
    fun isAiWallpaperDownloading(productId: String?): Boolean {
        // getWorkInfosByTag(...).get() blocks the calling thread until WorkManager answers.
        return try {
            if (productId == null) return false
            val workInfos = WorkManager.getInstance(ThemeManagerApp.app)
                .getWorkInfosByTag(productId).get()
            val info = workInfos?.firstOrNull()
            // Elvis binds tighter than ==, so this compares (state or FAILED) with RUNNING. Having
            // no work yields FAILED and therefore false; ENQUEUED also yields false.
            info?.state ?: WorkInfo.State.FAILED == WorkInfo.State.RUNNING
        } catch (e: Throwable) {
            ErrorLogger.log("isAiWallpaperDownloading: ", e.message, TAG)
            false
        }
    }

    companion object {
        private const val TAG = "AiWallpapersStep"
    }
}
