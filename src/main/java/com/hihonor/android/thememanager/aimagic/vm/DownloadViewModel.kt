/*
 * Manages AI wallpaper downloads for one product by pairing DownloadRepository records with
 * WorkManager jobs that carry the product id as their tag. startDownload collects the images not
 * yet stored locally, writes a download task to the repository, then replaces any earlier work
 * under that tag with a new AIDownloadWorker request. progressFlow exposes repository progress for
 * the constructor's product. The cancel, delete and worker-state methods act on the id passed to
 * them, not on the constructor's.
 */
package com.hihonor.android.thememanager.aimagic.vm

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.aimagic.manager.AIDownloadWorker
import com.hihonor.android.thememanager.aimagic.source.DownloadRepository
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.TemplateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.ErrorLogger
import unnamed.LogUtil
import java.util.LinkedHashMap

class DownloadViewModel(val productId: String) : ViewModel() {
    /**
     * Null when the repository returns no flow; with Lazily, collection starts at the first
     * subscriber and the empty DownloadProgress is the value until then.
     */
    val progressFlow = DownloadRepository.observeProgress(productId)?.stateIn(
        viewModelScope, SharingStarted.Lazily,
        DownloadRepository.DownloadProgress()
    )

    companion object {
        const val TAG = "DownloadViewModel_TAG"
        const val INIT_SIZE = -1
    }

    class DownloadViewModelFactory(private val productId: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other class makes the factory throw, so it serves this ViewModel only.
            if (modelClass.isAssignableFrom(DownloadViewModel::class.java)) {
                return DownloadViewModel(productId) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * A null id does nothing; otherwise the tagged work is cancelled before the repository record
     * is removed, both on the IO dispatcher.
     */
    fun cancelAiDownload(productId: String?) {
        productId?.let {
            viewModelScope.launch(Dispatchers.IO) {
                WorkManager.getInstance(ThemeManagerApp.app).cancelAllWorkByTag(it)
                DownloadRepository.delete(it)
            }
        }
    }

    /**
     * Removes only the repository record and leaves any tagged work in place.
     */
    fun deleteDBData(productId: String?) {
        productId?.let {
            viewModelScope.launch(Dispatchers.IO) {
                DownloadRepository.delete(it)
            }
        }
    }

    /**
     * Blocks the caller on getWorkInfosByTag().get(). True when any WorkInfo for the tag is
     * ENQUEUED. A null id or an exception gives false.
     */
    fun isWorkerEnqueued(productId: String?) : Boolean {
        val workInfo = runCatching {
            // 这个方法是同步方法
            val infos = productId?.let { WorkManager.getInstance(ThemeManagerApp.app).getWorkInfosByTag(it).get() }
            // FAILED stands in for no ENQUEUED entry and for a null id, so the check below reads
            // false in both cases.
            infos?.firstOrNull { it.state == WorkInfo.State.ENQUEUED }?.state ?: WorkInfo.State.FAILED
        }.onFailure {
            ErrorLogger.logError("isWorkerRunning CauseException: ", LogUtil.printException(it), TAG)
        }

        if (workInfo.getOrNull() == WorkInfo.State.ENQUEUED) {
            return true
        }
        return false
    }

    /**
     * Same blocking lookup as isWorkerEnqueued, but true only when any WorkInfo for the tag is RUNNING.
     */
    fun isWorkerRunning(productId: String?) : Boolean {
        val workInfo = runCatching {
            // 这个方法是同步方法
            val infos = productId?.let { WorkManager.getInstance(ThemeManagerApp.app).getWorkInfosByTag(it).get() }
            // 判断是否包含正在运行的task
            infos?.firstOrNull { it.state == WorkInfo.State.RUNNING }?.state ?: WorkInfo.State.FAILED
        }.onFailure {
            ErrorLogger.logError("isWorkerRunning CauseException: ", LogUtil.printException(it), TAG)
        }

        if (workInfo.getOrNull() == WorkInfo.State.RUNNING) {
            return true
        }
        return false
    }

    /**
     * Returns needDownload, which only the launched coroutine sets, after a non-empty download map
     * is built.
     */
    fun startDownload(templateInfo: TemplateInfo?, downloadType: Int = 0) : Boolean {
        var needDownload = false;
        templateInfo?.let {
            viewModelScope.launch {
                runCatching {
                    // 判断子图是否有下载数据
                    val map = LinkedHashMap<String, String>()
                    for (entry in it.aiOnlineUrlList.entries) {
                        var imageName = entry.key
                        var url = entry.value
                        // Each entry takes one of three branches. The unlock video entry only
                        // fills unlockVideoPath when that path is empty. An image already on disk
                        // marks its wallpaper entity as done with the local preview path. Any
                        // other non-empty name is queued. For example, with entries a and b where
                        // only a is stored locally, the map ends up as {b: urlB}.
                        if (!it.unlockVideoName.isNullOrEmpty() && imageName == it.unlockVideoName) {
                            // 解锁视频预览图和商品预览图不一样，filename需替换
                            if (it.unlockVideoPath.isNullOrEmpty()) {
                                it.unlockVideoPath = url
                            }
                        } else if (TemplateConstants.aiWallpaperIsDownloaded(it.productId, imageName)) {
                            // 本地预览图已下载, ai壁纸图直接显示
                            val entity =
                                it.cloudTourWallpaperEntityList.firstOrNull { it.imageName == imageName }
                            entity?.let { wallpaper ->
                                wallpaper.isNew = false
                                wallpaper.genType = GenType.TYPE_SUCCESS
                                wallpaper.imagePath = TemplateConstants.getLocalTemplatePreview(imageName, it.productId, wallpaper.fileType)
                                wallpaper.loadFileType = wallpaper.fileType
                            }
                        } else if (!TextUtils.isEmpty(imageName)) {
                            // 列表没有预览图，添加到下载里
                            map[imageName] = url
                        }
                    }
                    // When nothing is missing, no repository task or worker is created.
                    if (map.isEmpty()) {
                        return@launch
                    }

                    needDownload = true
                    //开始下载, 创建数据库数据
                    val fileName = it.productId
                    DownloadRepository.createAIDownloadTask(
                        fileName,
                        map,
                        downloadType
                    )

                    //为数据库数据组装worker
                    WorkManager.getInstance(ThemeManagerApp.app).cancelAllWorkByTag(fileName)
                    // The worker gets the product id under the key "product_id".
                    val inputData = Data.Builder()
                        .put("product_id", fileName)
                        .build()
                    val workRequest =
                        OneTimeWorkRequest.Builder(AIDownloadWorker::class.java)
                            .setInputData(inputData)
                            .addTag(fileName!!)
                            .build()
                    WorkManager.getInstance(ThemeManagerApp.app)
                        .enqueue(workRequest)
                }.onFailure {
                    ErrorLogger.logError("startDownload CauseException : ", LogUtil.printException(it), TAG)
                }
            }
        }

        return needDownload;
    }
}
