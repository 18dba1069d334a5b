/*
 * Logs each value the flow emits and hands it to the activity's child dialog handler as a
 * ChildProtectionType.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.thememanager.child.ChildProtectionType
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LogUtil2

class ChildCollector(
    private val activity: SubTabBaseActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or any other type makes this cast throw, which ends the collection.
        val childProtectionType = value as ChildProtectionType
        LogUtil2.info("SubTabBaseActivity", "Receive child")
        activity.onChildDialog(childProtectionType)
    }
}
