/*
 * Passes each remaining-time value, including nulls, to onCreateObserver3Collect.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.Flow

/**
 * Description: 広告の残り時間を収集する.
 *
 * @param flow
 */
suspend fun onCreateObserver3Block(flow : Flow<Int?>,activity: PageActivity) {

        // Returns only when the flow completes or the collection is cancelled.
        flow.collect{
            onCreateObserver3Collect(it,activity)
        }

}
