/*
 * Feeds the flow to OnModelFlowEmitter4 during each period owner spends at or above state; the
 * call suspends until owner is destroyed.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun onModelRepeatCollect4(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any?>,
    activity: HwThemeManagerActivity
) = owner.repeatOnLifecycle(state) {
    flow.collect(OnModelFlowEmitter4(activity))
}
