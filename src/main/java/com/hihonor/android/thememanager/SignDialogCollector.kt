/*
 * Shows the sign dialog through the activity's amsModel, after logging, for every non-null String
 * the flow emits while the owner is at or above the given state.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LogUtil2

class SignDialogCollector(private val activity: SubTabBaseActivity) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        value?.let {
            LogUtil2.info("SubTabBaseActivity", "dialog")
            activity.amsModel.showSignDialog()
        }
    }
}

suspend fun SubTabBaseActivity.observeSignDialog(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<String?>
) {
    // Each restart of the block builds a new collector, and this call suspends until the owner is
    // destroyed.
    owner.repeatOnLifecycle(state) {
        flow.collect(
            SignDialogCollector(this@observeSignDialog)
        )
    }
}
