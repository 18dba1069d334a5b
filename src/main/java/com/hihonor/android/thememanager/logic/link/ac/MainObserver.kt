/*
 * Routes a flow's emissions to a MainCollector, collecting only while the owner's lifecycle is at
 * least minState.
 */
package com.hihonor.android.thememanager.logic.link.ac

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

suspend fun observeMain(owner: LifecycleOwner,minState: Lifecycle.State,flow: Flow<String?>,activity: ThirdApiActivity){
    // Collection is cancelled below minState and restarted when it is reached again.
    owner.repeatOnLifecycle(minState) {
        collectMain(flow,activity)
    }
}
suspend fun collectMain(flow: Flow<String?>,activity: ThirdApiActivity){
    flow.collect(MainCollector(activity))
}
