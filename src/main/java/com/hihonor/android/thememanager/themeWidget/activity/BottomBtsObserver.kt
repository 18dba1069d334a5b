/*
 * Collects the flow into the activity's payedListChanged handler only while the owner's lifecycle
 * is at least the given state, restarting collection whenever it re-enters that state.
 */
package com.hihonor.android.thememanager.themeWidget.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class BottomBtsObserver(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val activity: WidgetDetailChooseActivity
) {
    suspend fun observe() {
        owner.repeatOnLifecycle(state) {
            flow.collect(BottomBtsFlowCollector(activity))
        }
    }
}
