/*
 * Routes a flow's emissions to an OffLineCollector, collecting only while the owner's lifecycle is
 * at least minState.
 */
package com.hihonor.android.thememanager.logic.link.ac

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

suspend fun observeOffLine(owner: LifecycleOwner,minState: Lifecycle.State,flow: Flow<String?>,activity: ThirdApiActivity){
    // Each restart after the state drops below minState builds a fresh collector around the same
    // activity.
    owner.repeatOnLifecycle(minState) {
        collectOffLine(flow,activity)
    }
}
suspend fun collectOffLine(flow: Flow<String?>,activity: ThirdApiActivity){
    flow.collect(OffLineCollector(activity))
}
