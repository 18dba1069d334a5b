/*
 * Collects upload-task results for AICloudTourCreateActivity through an
 * AICloudTourCreateActivityObserverOnCreated6Collector bound to this activity and the given view
 * model.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.aimagic.entity.domain.TaskCreateResultDto
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import kotlinx.coroutines.flow.Flow

/**
 * 为视图启动协程
 *
 * @param lifecycleOwner 生命周期所有者
 * @param state 状态监听
 * @param flow 数据流观察
 * @param model 视图模型
 */
suspend fun AICloudTourCreateActivity.observerOnCreated6(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<TaskCreateResultDto?>,
    model: AICloudTourViewModel
) {
    // repeatOnLifecycle suspends until the owner is destroyed, restarting collection each time the
    // state is reached and cancelling it below that state.
    lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect(AICloudTourCreateActivityObserverOnCreated6Collector(this@observerOnCreated6, model))
    }
}
