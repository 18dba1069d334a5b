/*
 * Downloads a product's pending wallpaper images into a per-product directory as a WorkManager
 * coroutine worker, and records each outcome in DownloadRepository. doWork downloads the first
 * pending entry alone and stops on failure, then downloads the remaining entries concurrently on
 * the IO dispatcher. Status updates from those parallel downloads go through a mutex. The
 * companion's resumeWorker replaces a still-enqueued request for a product with a fresh request
 * that has no initial delay.
 */
package com.hihonor.android.thememanager.aimagic.manager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.source.DownloadRepository
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.themes.imageloader.util.ImageLoadUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

class AIDownloadWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * Belongs to each worker instance, so it orders only the status updates made by the coroutines
     * of one doWork run.
     */
    private val mutex = Mutex()

    companion object {
        // Does nothing for a null id. If no work carries the tag, currentWork stays FAILED and
        // nothing is enqueued; only an ENQUEUED state triggers the replacement.
        fun resumeWorker(productId: String?) {
            if (productId == null) return
            try {
                val context = ThemeManagerApp.getApp()
                var currentWork: WorkInfo.State = WorkInfo.State.FAILED
                // get() blocks the calling thread until WorkManager returns the list; any
                // exception it throws is caught and logged below.
                val list = WorkManager.getInstance(context).getWorkInfosByTag(productId).get()
                // Prefers an enqueued entry over whatever entry comes first.
                val status = list?.firstOrNull { it.state == WorkInfo.State.ENQUEUED } ?: list?.firstOrNull()
                if (status != null) {
                    currentWork = status.state
                }
                LogUtil2.info("DownloadRepository", "currentWork status = $currentWork")
                if (currentWork == WorkInfo.State.ENQUEUED) {
                    // Cancels every request with this tag, not just the enqueued one. The new
                    // request keeps the same tag and the "product_id" key that doWork reads.
                    WorkManager.getInstance(context).cancelAllWorkByTag(productId)
                    // 创建一个新的工作请求，不设置初始延迟
                    val workRequest = OneTimeWorkRequestBuilder<AIDownloadWorker>()
                        .setInputData(
                            workDataOf(
                                "product_id" to productId
                            )
                        )
                        .addTag(productId) // 添加标签以便后续查询可见
                        .build()
                    WorkManager.getInstance(context).enqueue(workRequest)
                }
            } catch (e: Exception) {
                ErrorLogger.logError("resumeWorker Exception:", LogUtil2.printException(e), "DownloadRepository")
            }
        }
    }

    // 在updateDownloadStatus中添加同步
    private suspend fun updateDownloadStatusSafe(productId: String, cover: String, success: Boolean) {
        // Each repository update runs while holding the mutex, so updates from parallel downloads
        // never overlap.
        mutex.withLock {
            if (success) {
                DownloadRepository.updateSuccess(productId, cover)
            } else {
                DownloadRepository.updateFailed(productId, cover)
            }
        }
    }

    override suspend fun doWork(): Result = coroutineScope {
        // Fails at once, without retrying, when the input has no product id.
        val productId = inputData.getString("product_id") ?: return@coroutineScope Result.failure()
        val pendingMap = DownloadRepository.getPendingMap(productId)
        if (pendingMap.isEmpty()) return@coroutineScope Result.success()

        // 准备文件目录，确保只创建一次
        val dir = FileUtil2.newFile(TemplateConstants.cyberAIWallpaperDir + productId)
        if (!FileUtil2.isFileExists(dir)) {
            dir.mkdirs()
        }
        // 下载第一张图片，带超时机制，并检查协程是否被取消
        val firstEntry = pendingMap.entries.first()
        ensureActive() // 检查协程是否被取消
        // Which entry comes first depends on the map's iteration order. Only this call passes the
        // extra argument 15000.
        val ok = ImageLoadUtil.saveImageFileSyn(
            ThemeManagerApp.getApp(),
            firstEntry.value,
            File(
                dir,
                firstEntry.key + ".jpg"
            ),
            15000
        )
        if (ok) {
            DownloadRepository.updateSuccess(productId, firstEntry.key)
        } else {
            DownloadRepository.updateFailed(productId, firstEntry.key)
            // A failed first image fails the whole run, and the remaining entries are not
            // attempted.
            return@coroutineScope Result.failure()
        }

        // 处理剩余图片的下载
        if (pendingMap.size == 1) {
            Result.success()
        } else {
            LogUtil2.info("showTotalSize", "showSize = ${pendingMap.size}")

            // 创建一个Semaphore控制并发下载数量
            val semaphore = Semaphore(pendingMap.size - 1)

            // 创建所有下载任务
            val downloadDeferreds = pendingMap.entries.drop(1).map { (cover, wallpaper) ->
                async(Dispatchers.IO) {
                    semaphore.acquire() // 获取一个信号量，会被阻塞直到有可用的许可
                    try {
                        ensureActive() // 检查协程是否被取消
                        val file = File(
                            dir,
                            cover + ".jpg"
                        )
                        val success = ImageLoadUtil.saveImageFileSyn(
                            ThemeManagerApp.getApp(),
                            wallpaper,
                            file
                        )
                        // If the work is cancelled after the image is saved, its status is not
                        // recorded.
                        ensureActive() // 检查协程是否被取消
                        updateDownloadStatusSafe(productId, cover, success)
                    } finally {
                        // Releasing in finally returns the permit even when the task is cancelled
                        // or throws.
                        semaphore.release() // 释放信号量，允许新的协程开始执行
                    }
                }
            }

            // 等待所有下载任务完成
            downloadDeferreds.awaitAll()
            // Individual failures among the remaining images are only recorded as failed in the
            // repository and still yield success; awaitAll rethrows an exception thrown by any
            // task.
            Result.success()
        }
    }
}
