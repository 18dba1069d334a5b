/*
 * Passes each non-null Boolean emitted on the bottom-bar line flow to the activity's
 * onBottomBarLine.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector

class BottomBarLineCollector(private val activity: HwThemeManagerActivity) : FlowCollector<Any?> {
    /**
     * A null emission is dropped, and the activity is not called for it.
     */
    override suspend fun emit(value: Any?) {
        (value as Boolean?)?.let { visible ->
            activity.onBottomBarLine(visible)
        }
    }
}
