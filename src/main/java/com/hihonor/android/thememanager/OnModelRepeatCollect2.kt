/*
 * Collects the flow into OnModelFlowEmitter2 while owner is at least in state, cancelling below it
 * and restarting on each return.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun onModelRepeatCollect2(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any?>,
    activity: HwThemeManagerActivity
) = owner.repeatOnLifecycle(state) {
    flow.collect(OnModelFlowEmitter2(activity))
}
