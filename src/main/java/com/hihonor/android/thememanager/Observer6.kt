package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * 扩展函数，用于在生命周期范围内观察流的变化并交给 PageActivity 处理。
 *
 * @param activity PageActivity 实例，用于处理流中的数据。
 */
internal suspend fun LifecycleOwner.observer6(
    minState: Lifecycle.State,
    flow: Flow<Boolean>,
    activity: PageActivity
) {
    // 使用 repeatOnLifecycle 确保观察仅在生命周期至少处于 minState 时进行
    this.repeatOnLifecycle(minState, object : Observer6Block(flow, activity) {})
}
