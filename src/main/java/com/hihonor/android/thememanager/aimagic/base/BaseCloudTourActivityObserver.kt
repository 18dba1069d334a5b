/*
 * Hands the flow to the activity's collectFlow each time the owner reaches the given lifecycle
 * state; repeatOnLifecycle cancels that collection below the state and restarts it on return.
 */
package com.hihonor.android.thememanager.aimagic.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun observeOnCreated(
    owner: LifecycleOwner,
    activity: com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity,
    flow: Flow<*>,
    state: Lifecycle.State,
) {
    owner.repeatOnLifecycle(state) {
        activity.collectFlow(flow)
    }
}
