/*
 * Collects scroll events into a ScrollEventCollector for fm while the owner's lifecycle is at
 * least state, and starts again after each drop below it.
 */
package com.hihonor.android.thememanager.logic.web.fm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

suspend fun observeScrollEvents(
    lifeone: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<IntArray?>,
    fm: WebFM
) {
    lifeone.repeatOnLifecycle(state) {
        flow.collect(ScrollEventCollector(fm))
    }
}
