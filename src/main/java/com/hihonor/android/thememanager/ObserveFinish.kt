/*
 * Finishes the activity on any emitted string, ignoring its value.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

private suspend fun PageActivity.observeFinish(owner: LifecycleOwner, state: Lifecycle.State, flow:Flow<String>){
    // Collects only while the owner is at least in state.
    owner.repeatOnLifecycle(state){
        flow.collect {
            finish()
        }
    }
}
