/*
 * Feeds a permission result flow into a PermissionsResultCollector for fm while the owner's
 * lifecycle is at least state.
 */
package com.hihonor.android.thememanager.logic.web.fm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.hihonor.android.thememanager.logic.web.mate.PermissionsResult

import kotlinx.coroutines.flow.Flow

suspend fun observePermissionsResults(
    lifeone: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<PermissionsResult?>,
    fm: WebFM
) {
    // Collection starts again with a fresh collector each time state is reached again.
    lifeone.repeatOnLifecycle(state) {
        flow.collect(
            PermissionsResultCollector(fm)
        )
    }
}
