/*
 * Tracks AI download tasks per product in a Room table. Each task's files start in a pending map
 * and move one at a time into a success or failed map. createAIDownloadTask seeds the row.
 * updateSuccess and updateFailed then read that row, move one entry and write the whole row back
 * through insertOrUpdate. observeProgress turns each row the DAO emits into counts. The database
 * row is the only shared state.
 */
package com.hihonor.android.thememanager.aimagic.source

import com.hihonor.android.arch.room.dao.AIDownloadDao
import com.hihonor.android.arch.room.mate.AIDownloadProgress
import com.hihonor.android.thememanager.app.ThemeManagerApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * TYPE_DOWNLOAD and TYPE_UPDATE are stored as the task's downloadType and are passed through to
 * DownloadProgress unchanged.
 */
object DownloadRepository {
    const val TYPE_DOWNLOAD = 0
    const val TYPE_UPDATE = 1

    const val TAG = "DownloadRepository"

    /**
     * Room DAO 实例，用于数据库操作
     */
    private val dao: AIDownloadDao by lazy { ThemeManagerApp.getApp().room.onAIDownloadDao() }


    /**
     * 创建下载任务（协程方式）
     */
    suspend fun createAIDownloadTask(productId: String?, aiMap: Map<String, String>?, type: Int = TYPE_DOWNLOAD) {
        // Null arguments are ignored silently. A new task always starts with empty success and
        // failed maps.
        if (productId == null || aiMap == null) return

        val entity = AIDownloadProgress(
            productId = productId,
            downloadType = type,
            pendingMap = aiMap,
            successMap = mapOf(),
            failedMap = mapOf(),
        )

        dao.insertOrUpdate(entity)
    }

    suspend fun delete(productId: String?) {
        if (productId == null) return
        dao.delete(productId)
    }

    /**
     * 获取任务的pendingMap（协程方式）
     */
    suspend fun getPendingMap(productId: String?): Map<String, String> {
        // A null id and a missing row both give an empty map, so callers cannot tell "no task"
        // apart from "nothing pending".
        if (productId == null) return mapOf()
        val entity = dao.getTask(productId)
        return entity?.pendingMap ?: mapOf()
    }

    /**
     * 观察任务状态变化
     * @param productId 产品ID
     * @return 包含任务状态信息的Flow
     */
    fun observeProgress(productId: String?): Flow<DownloadProgress>? {
        if (productId == null) return null

        // A missing row maps to the default DownloadProgress with -1 counts. For example, 2
        // pending, 3 success and 1 failed give total 6, success 3, failed 1 and isDownloading
        // true.
        return dao.observeTask(productId)
            .map { entity ->
                if (entity == null) {
                    DownloadProgress()
                } else {
                    val pendingCount = entity.pendingMap.size
                    val successCount = entity.successMap.size
                    val failedCount = entity.failedMap.size
                    val total = pendingCount + successCount + failedCount
                    val success = entity.successMap.size
                    val failed = entity.failedMap.size
                    val isDownloading = entity.pendingMap.isNotEmpty()
                    val downloadType = entity.downloadType

                    DownloadProgress(
                        total = total,
                        success = success,
                        failed = failed,
                        downloadType = downloadType,
                        isDownloading = isDownloading
                    )
                }
            }
    }

    /**
     * 更新下载失败
     * @param productId 产品ID
     * @param fileName 文件名
     */
    suspend fun updateFailed(productId: String?, fileName: String?) {
        if (productId == null || fileName == null) return

        val entity = dao.getTask(productId) ?: return
        // If the row is gone, or the file is no longer pending, the method returns without
        // writing. A repeated report for the same file is therefore a no-op.
        val value = entity.pendingMap[fileName] ?: return

        // 从待下载中移除
        val newPendingMap = entity.pendingMap.minus(fileName)
        // 添加到失败列表
        val newFailedMap = entity.failedMap.plus(fileName to value)

        // 创建更新后的实体
        val updatedEntity = entity.copy(
            pendingMap = newPendingMap,
            failedMap = newFailedMap
        )

        // 更新数据库
        dao.insertOrUpdate(updatedEntity)
    }

    /**
     * 更新下载成功
     * @param productId 产品ID
     * @param fileName 文件名
     */
    suspend fun updateSuccess(productId: String?, fileName: String?) {
        if (productId == null || fileName == null) return
        val entity = dao.getTask(productId) ?: return
        // The same guards as updateFailed apply, so only a still-pending file can move to success.
        val value = entity.pendingMap[fileName] ?: return
        // 从待下载中移除
        val newPendingMap = entity.pendingMap.minus(fileName)
        // 添加到成功列表
        val newSuccessMap = entity.successMap.plus(fileName to value)

        // 创建更新后的实体
        val updatedEntity = entity.copy(
            pendingMap = newPendingMap,
            successMap = newSuccessMap
        )
        // 更新数据库
        dao.insertOrUpdate(updatedEntity)
    }

    /**
     * 下载进度数据类
     */
    data class DownloadProgress(
        val total: Int = -1,
        val success: Int = -1,
        val failed: Int = -1,
        val downloadType: Int = TYPE_DOWNLOAD,
        var isDownloading: Boolean = false
    )

}
