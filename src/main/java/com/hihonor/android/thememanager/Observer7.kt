/*
 * Forwards each string from the flow, null included, to the activity's onNext while the lifecycle
 * is at least minState.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * 扩展函数，用于观察字符串流并在生命周期范围内处理事件。
 *
 * @param activity PageActivity 实例，用于处理事件。
 */
internal suspend fun LifecycleOwner.observer7(
    minState: Lifecycle.State,
    flow: Flow<String?>,
    activity: PageActivity
) {
    // 使用 repeatOnLifecycle 确保观察仅在生命周期至少处于 minState 时进行
    this.repeatOnLifecycle(minState) {
        // Collection is cancelled below minState, and a fresh collection starts each time minState
        // is re-entered.
        flow.collect { activity.onNext(it) }
    }
}
