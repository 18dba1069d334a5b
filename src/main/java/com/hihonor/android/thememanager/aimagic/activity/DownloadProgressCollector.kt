package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.source.DownloadRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * 文件: DownloadProgressCollector
 * 关键类:
 *   - DownloadProgressCollector / 把下载进度交给宿主 Activity 的收集器
 *
 * 接口:
 *   - emit / 把最新进度交给宿主 Activity 刷 UI
 *
 * 变量:
 *   - activity / 宿主 Activity 引用
 */
internal class DownloadProgressCollector(
    private val activity: AICloudTourDetailActivity
) : FlowCollector<DownloadRepository.DownloadProgress> {
    /**
     * Called once per emitted value, in order; the flow waits until updateAIProgress returns.
     */
    override suspend fun emit(value: DownloadRepository.DownloadProgress) {
        activity.updateAIProgress(value)
    }
}
