/*
 * Collects the flow through collectOnCreated2 inside repeatOnLifecycle, so collection restarts
 * each time the owner reaches state and is cancelled when the owner falls below it.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel
import kotlinx.coroutines.flow.Flow

suspend fun observeOnCreated2(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<Any?>, model: AICloudTourViewModel, activity: AIMagicThemeCreateActivity) {
    owner.repeatOnLifecycle(state) {
        collectOnCreated2(flow, model, activity)
    }
}
