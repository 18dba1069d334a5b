package com.hihonor.android.thememanager

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * 扩展函数，用于观察意图流并在生命周期范围内处理事件。
 *
 * @param activity PageActivity 实例，用于处理事件。
 */
internal suspend fun LifecycleOwner.observer8(
    minState: Lifecycle.State,
    flow: Flow<Intent?>,
    activity: PageActivity
) {
    // 使用 repeatOnLifecycle 确保观察仅在生命周期至少处于 minState 时进行
    this.repeatOnLifecycle(minState) { flow.collect { intent -> if (intent != null) activity.onIntent(intent) } }
}
