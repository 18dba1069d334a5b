/*
 * Sends flow lists to the activity's type dialog handler, starting a fresh collection each time
 * owner reaches state again.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun onModelRepeatCollect5(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any?>,
    activity: HwThemeManagerActivity
) = owner.repeatOnLifecycle(state) {
    flow.collect(OnModelFlowEmitter5(activity))
}
