/*
 * Ties the push info check flow to a lifecycle: observe() suspends while
 * AICloudTourViewModelCollect9 forwards results to the view model, but only while the owner is at
 * least in the given state.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import kotlinx.coroutines.flow.Flow

/**
 * 观察 LifecycleOwner 的状态，并在状态满足时 collect Flow
 */
class AICloudTourViewModelObserver9(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Boolean?>,
    private val model: AICloudTourViewModel
) {
    suspend fun observe() {
        // Dropping below the state cancels collection, and re-entering it collects the flow again
        // from the start.
        owner.repeatOnLifecycle(state) {
            AICloudTourViewModelCollect9(flow, model).observe()
        }
    }

}
