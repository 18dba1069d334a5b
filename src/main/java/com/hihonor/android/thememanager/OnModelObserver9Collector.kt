/*
 * Passes every emitted value, null included, straight to the activity's setVideoTipsDialog without
 * filtering.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector

class OnModelObserver9Collector(private val activity: HwThemeManagerActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        activity.setVideoTipsDialog(value)
    }
}
