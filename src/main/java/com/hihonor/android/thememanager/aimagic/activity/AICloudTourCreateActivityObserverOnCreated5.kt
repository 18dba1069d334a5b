/*
 * Refreshes the task area of AICloudTourCreateActivity from a Boolean flow while the owner's
 * lifecycle is at least the given state.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.R
import kotlinx.coroutines.flow.Flow

/**
 * 为视图启动协程
 *
 * @param lifecycleOwner 生命周期所有者
 * @param state 状态监听
 * @param flow 数据流观察
 */
suspend fun AICloudTourCreateActivity.observerOnCreated5(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Boolean>
) {
    lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        // The emitted value is ignored: every emission, true or false, re-runs showTaskContent and
        // resets ivTaskBg to the start-creation image.
        flow.collect {
            showTaskContent(binding.aiTveView.isFocusedByZlk)
            binding.ivTaskBg.setImageResource(R.drawable.image_start_creation)
        }
    }
}
