/*
 * Starts a sign check on the activity's amsModel, after a log line, each time the flow emits a
 * non-null String while the owner is at or above the given state.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LogUtil2

class SignCheckCollector(private val activity: SubTabBaseActivity) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Only the arrival of a non-null value matters; the string's content is never read.
        value?.let {
            LogUtil2.info("SubTabBaseActivity", "checkSign")
            activity.amsModel.startCheckSign()
        }
    }
}

suspend fun SubTabBaseActivity.observeSignCheck(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<String?>
) {
    owner.repeatOnLifecycle(state) {
        flow.collect(
            SignCheckCollector(this@observeSignCheck)
        )
    }
}
