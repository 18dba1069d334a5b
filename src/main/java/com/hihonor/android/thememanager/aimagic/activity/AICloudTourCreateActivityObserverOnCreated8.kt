/*
 * Collects task-generation results for AICloudTourCreateActivity through an
 * AICloudTourCreateActivityObserverOnCreated8Collector while the owner's lifecycle is at least the
 * given state; collection is cancelled below that state and restarted when it is reached again.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.aimagic.entity.view.TaskGenerateResult
import kotlinx.coroutines.flow.Flow

/**
 * 为视图启动协程
 *
 * @param lifecycleOwner 生命周期所有者
 * @param state 状态监听
 * @param flow 数据流观察
 */
suspend fun AICloudTourCreateActivity.observerOnCreated8(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<TaskGenerateResult?>
) {
    lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect(AICloudTourCreateActivityObserverOnCreated8Collector(this@observerOnCreated8))
    }
}
