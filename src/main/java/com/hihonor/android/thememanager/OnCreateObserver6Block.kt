/*
 * Passes every string from flow, including null, to onCreateObserver6Collect until the flow ends
 * or the collection is cancelled.
 */
package com.hihonor.android.thememanager

import kotlinx.coroutines.flow.Flow

/**
 * Description: flow の値を収集する.
 *
 * @param flow
 */

suspend fun onCreateObserver6Block(flow : Flow<String?>,activity: PageActivity) {
    flow.collect{
        onCreateObserver6Collect(it,activity)
    }

}
