/*
 * Restarts image-loading collection through observeImageLoading each time owner reaches state. The
 * collection is cancelled whenever the lifecycle falls below state.
 */
package com.hihonor.android.thememanager.aimagic.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * 生命周期处于 state 时重复收集图片加载状态.
 */
suspend fun BaseCloudTourActivity.observeFifth(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Boolean?>
) {
    // repeatOnLifecycle suspends the caller until owner is destroyed, so nothing after this call
    // runs earlier.
    owner.repeatOnLifecycle(state) {
        observeImageLoading(flow)
    }
}
