/*
 * Logs each emission and calls the activity's onSingle, including when the value is null.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LogUtil2

class SingleCollector(
    private val activity: SubTabBaseActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a String makes this cast throw before anything is logged.
        val singleProtectionType = value as String?
        LogUtil2.info("SubTabBaseActivity", "Receive single")
        activity.onSingle()
    }
}
