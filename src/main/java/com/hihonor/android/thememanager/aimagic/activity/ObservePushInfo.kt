/*
 * Passes push-info check results to a PushInfoCollector for the view model while the owner is at
 * least in the given state.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import kotlinx.coroutines.flow.Flow

internal suspend fun observePushInfo(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Boolean?>,
    model: AICloudTourViewModel,
) {
    owner.repeatOnLifecycle(state) {
        flow.collect(PushInfoCollector(model))
    }
}
