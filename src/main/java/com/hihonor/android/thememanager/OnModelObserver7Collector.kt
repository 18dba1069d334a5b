/*
 * Calls the activity's onJsProgress once per non-null emission; nulls are skipped and the number
 * itself is never passed on.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.FlowCollector

class OnModelObserver7Collector(private val activity: HwThemeManagerActivity) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        value?.let {
            activity.onJsProgress()
        }
    }
}
