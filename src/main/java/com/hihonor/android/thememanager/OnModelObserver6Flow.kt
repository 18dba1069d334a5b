/*
 * Collects the given flow into a new OnModelObserver6Collector bound to the activity.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.Flow

class OnModelObserver6Flow(
    private val flow: Flow<Any?>,
    private val activity: HwThemeManagerActivity,
) {

    suspend fun collect() {
        flow.collect(OnModelObserver6Collector(activity))
    }

}
