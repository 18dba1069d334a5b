/*
 * Runs one collection of the flow into a NextCollector, suspending until the flow ends or is
 * cancelled.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.Flow

class NextCollectJob(
    private val flow: Flow<Any?>,
    private val activity: SubTabBaseActivity
) {
    suspend fun collect() {
        flow.collect(NextCollector(activity))
    }
}
