/*
 * Finishes the activity when the flow emits a non-null String and ignores null emissions.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LogUtil2

class FinishCollector(
    private val activity: SubTabBaseActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a String makes this cast throw.
        if ((value as String?) != null) {
            LogUtil2.info("SubTabBaseActivity", "Receive finish")
            activity.finish()
        }
    }
}
