/*
 * Ties login-state collection to the owner's lifecycle. Collection starts when state is reached
 * and is cancelled when the owner drops below it. It then restarts with a fresh
 * LoginStateCollector, and run returns once the owner is destroyed.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class LoginStateRepeater(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow : Flow<Boolean?>,
    private val activity: AIMagicThemeCreateActivity
) {
    suspend fun run() {
        owner.repeatOnLifecycle(state) {
            LoginStateCollector(flow, activity).collect()
        }
    }
}
