/*
 * Collects the untyped flow into a new OnModelObserver9Collector forwarding to the activity.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.Flow

class OnModelObserver9Flow(
    private val flow: Flow<Any?>,
    private val activity: HwThemeManagerActivity,
) {

    suspend fun collect() {
        flow.collect(OnModelObserver9Collector(activity))
    }

}
