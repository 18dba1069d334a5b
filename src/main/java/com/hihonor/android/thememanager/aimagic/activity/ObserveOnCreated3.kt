/*
 * Collects the flow through collectOnCreated3 inside repeatOnLifecycle, restarting each time the
 * owner reaches state and cancelling when it drops below.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun observeOnCreated3(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<Any?>, activity: AIMagicThemeCreateActivity) {
    owner.repeatOnLifecycle(state) {
        collectOnCreated3(flow, activity)
    }
}
