/*
 * Routes a flow's emissions to a FinishCollector, collecting only while the owner's lifecycle is
 * at least minState.
 */
package com.hihonor.android.thememanager.logic.link.ac

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

suspend fun observeFinish(owner: LifecycleOwner,minState: Lifecycle.State,flow: Flow<String?>,activity: ThirdApiActivity){
    // Collection is cancelled when the state drops below minState and restarted with a new
    // collector when it returns.
    owner.repeatOnLifecycle(minState) {
        collectFinish(flow,activity)
    }
}
suspend fun collectFinish(flow: Flow<String?>,activity: ThirdApiActivity){
    flow.collect(FinishCollector(activity))
}
