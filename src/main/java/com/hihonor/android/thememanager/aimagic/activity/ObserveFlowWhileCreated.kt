/*
 * Collects the flow into the activity only while the owner is at least in the given lifecycle
 * state. repeatOnLifecycle cancels the collection when the owner drops below that state and
 * restarts it when the owner reaches the state again.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun observeFlowWhileCreated(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any?>,
    activity: AIMagicThemeCreateActivity,
) {
    owner.repeatOnLifecycle(state) {
        collectFlowIntoActivity(flow, activity)
    }
}
