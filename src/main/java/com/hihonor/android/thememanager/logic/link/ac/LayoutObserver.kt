/*
 * Routes a flow's emissions to a LayoutCollector for the given layout, collecting only while the
 * owner's lifecycle is at least minState.
 */
package com.hihonor.android.thememanager.logic.link.ac

import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

suspend fun observeLayout(owner: LifecycleOwner,minState: Lifecycle.State,flow: Flow<String?>,layout: LinearLayout){
    // Suspends until the owner is destroyed, so callers should launch this in its own coroutine.
    owner.repeatOnLifecycle(minState) {
        collectLayout(flow,layout)
    }
}
suspend fun collectLayout(flow: Flow<String?>,layout: LinearLayout){
    flow.collect(LayoutCollector(layout))
}
