/*
 * Turns flow values into toasts while the lifecycle is at least minState; values that are neither
 * Int nor String, null included, are ignored.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.common.ThemeHelper
import kotlinx.coroutines.flow.Flow

/**
 * 扩展函数，用于观察通用的 Flow 数据，并根据其类型处理不同情况。
 * 
 * @param activity PageActivity 实例，用于提供活动上下文。
 */
internal suspend fun LifecycleOwner.observer9(
    minState: Lifecycle.State,
    flow: Flow<Any?>,
    activity: PageActivity
) {
    // 使用 repeatOnLifecycle 确保观察仅在生命周期至少处于 minState 时进行
    this.repeatOnLifecycle(minState) { flow.collect { it->
        when (it) {
            is Int -> {
                // An Int is treated as a string resource id and resolved through the activity.
                ThemeHelper.showToastNow(activity.getString(it))
            }

            is String -> {
                // Strings for which Box.isNull returns true produce no toast.
                if (!Box.isNull(it)) {
                    ThemeHelper.showToastNow(it)
                }
            }
        }
    } }
}
