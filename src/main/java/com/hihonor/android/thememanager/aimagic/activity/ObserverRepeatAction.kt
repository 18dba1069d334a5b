package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.common.TemplateInfo
import kotlinx.coroutines.flow.Flow

/**
 * 文件: ObserverRepeatAction
 * 关键类:
 *   - ObserverRepeatAction / 在生命周期允许期间重复收集模板流
 *
 * 接口:
 *   - suspend run / 等到生命周期达到要求再开始收集
 *
 * 变量:
 *   - owner / 生命周期所有者
 *   - state / 要求的生命周期状态
 *   - flow / 模板流
 *   - activity / 宿主 Activity 引用，用来刷新界面
 */
internal class ObserverRepeatAction(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<TemplateInfo?>,
    private val activity: AICloudTourDetailActivity
) {
    suspend fun run() {
        // Collection starts once the lifecycle reaches state, is cancelled when it drops below,
        // and restarts with a new collector on return. This call suspends until the owner is
        // destroyed.
        owner.repeatOnLifecycle(state) {
            FlowObserverCollect(flow, activity).collectFlow()
        }
    }
}
