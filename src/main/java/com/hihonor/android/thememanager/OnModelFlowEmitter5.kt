/*
 * Forwards each non-null emitted list to the activity's type dialog handler; null values are
 * skipped.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector

internal class OnModelFlowEmitter5(
    private val activity: HwThemeManagerActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as List<*>?)?.let {
            // The cast to List<Int> is unchecked, so element types are not verified here.
            activity.onJsTypeDialog(it as List<Int>)
        }
    }
}
