/*
 * Feeds task-generation results to a GenerateResultCollector while the owner is at least in the
 * given state.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.aimagic.entity.view.TaskGenerateResult
import kotlinx.coroutines.flow.Flow

internal suspend fun observeGenerateResult(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<TaskGenerateResult?>,
    activity: AIMagicThemeCreateActivity,
) {
    // Collection is cancelled below that state and restarted with a new collector on return.
    owner.repeatOnLifecycle(state) {
        flow.collect(GenerateResultCollector(activity))
    }
}
