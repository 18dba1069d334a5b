/*
 * Passes every collected flow value to the activity's payedListChanged, expecting each value to be
 * a List<Int>.
 */
package com.hihonor.android.thememanager.themeWidget.activity

import kotlinx.coroutines.flow.FlowCollector

class BottomBtsFlowCollector<T>(
    private val activity: WidgetDetailChooseActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        activity.payedListChanged(value as List<Int>)
    }
}
