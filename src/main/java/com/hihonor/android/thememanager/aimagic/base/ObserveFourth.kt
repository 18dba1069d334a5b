/*
 * Runs flow.collectFourth with this activity each time owner reaches state, and cancels it below
 * state. The caller stays suspended until owner is destroyed.
 */
package com.hihonor.android.thememanager.aimagic.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * 生命周期处于 state 时重复收集 flow.
 */
suspend fun BaseCloudTourActivity.observeFourth(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Boolean?>
) {
    owner.repeatOnLifecycle(state) {
        flow.collectFourth(activity = this@observeFourth)
    }
}
