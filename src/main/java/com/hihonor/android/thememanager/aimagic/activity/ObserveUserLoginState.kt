/*
 * Collects the login-state flow only while the owner is at least in the given state, creating a
 * new UserLoginStateCollector on each restart. The call suspends until the owner is destroyed.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun AICloudTourCreateActivity.observeUserLoginState(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Boolean?>
) {
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect(
            UserLoginStateCollector(this@observeUserLoginState)
        )
    }
}
