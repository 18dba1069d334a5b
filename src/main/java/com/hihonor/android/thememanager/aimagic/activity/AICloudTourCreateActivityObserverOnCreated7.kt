/*
 * Feeds image-upload results for AICloudTourCreateActivity into an
 * AICloudTourCreateActivityObserverOnCreated7Collector, collecting only while the owner's
 * lifecycle is at least the given state and restarting when it returns there.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * 为视图启动协程
 *
 * @param lifecycleOwner 生命周期所有者
 * @param state 状态监听
 * @param flow 数据流观察
 */
suspend fun AICloudTourCreateActivity.observerOnCreated7(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Boolean?>
) {
    lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        flow.collect(AICloudTourCreateActivityObserverOnCreated7Collector(this@observerOnCreated7))
    }
}
