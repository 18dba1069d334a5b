package com.hihonor.android.thememanager.aimagic.activity

/**
 * 文件: DownloadProgressAction
 * 关键类:
 *   - DownloadProgressAction / 去 vm 取进度流再交给宿主 Activity 刷 UI
 *
 * 接口:
 *   - suspend run / 有流才收集
 *
 * 变量:
 *   - activity / 宿主 Activity 引用
 */
internal class DownloadProgressAction(
    private val activity: AICloudTourDetailActivity
) {
    /**
     * If progressFlow is null this returns at once. Otherwise it suspends until the flow completes
     * or the caller is cancelled.
     */
    suspend fun run() {
        activity.downloadAiViewModel.progressFlow?.collect(
            DownloadProgressCollector(activity)
        )
    }
}
