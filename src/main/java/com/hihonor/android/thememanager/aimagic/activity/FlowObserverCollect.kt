package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.common.TemplateInfo
import kotlinx.coroutines.flow.Flow

/**
 * 文件: FlowObserverCollect
 * 关键类:
 *   - FlowObserverCollect / 收集模板流并交给 TemplateInfoCollector 处理
 *
 * 接口:
 *   - suspend collectFlow / 把流一直收下去直到外面取消
 *
 * 变量:
 *   - flow / 模板流
 *   - activity / 宿主 Activity 引用，用来刷新界面
 */
internal class FlowObserverCollect(
    private val flow: Flow<TemplateInfo?>,
    private val activity: AICloudTourDetailActivity
) {
    suspend fun collectFlow() {
        // Each call builds a new TemplateInfoCollector and suspends until the flow ends or is
        // cancelled.
        flow.collect(TemplateInfoCollector(activity))
    }
}
