/*
 * Passes each ChildProtectionType emitted by the flow to onChildDialog.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.child.ChildProtectionType
import kotlinx.coroutines.flow.Flow

private suspend fun PageActivity.observeChildDialog(owner: LifecycleOwner, state: Lifecycle.State, flow:Flow<ChildProtectionType>){
    // Collection restarts each time the lifecycle reaches state and is cancelled below it.
    owner.repeatOnLifecycle(state){
        flow.collect {
            onChildDialog(it)
        }
    }
}
