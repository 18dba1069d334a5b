/*
 * Shows the account dialog for each flow value, collecting only while owner is at least in state
 * and restarting after each drop.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun onModelRepeatCollect3(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any?>,
    activity: HwThemeManagerActivity
) = owner.repeatOnLifecycle(state) {
    flow.collect(OnModelFlowEmitter3(activity))
}
