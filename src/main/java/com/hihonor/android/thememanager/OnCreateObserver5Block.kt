/*
 * Passes each AmsData value, including null, to onCreateObserver5Collect, and returns only when
 * the flow completes or the collection is cancelled.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.thememanager.ams.bean.AmsData
import kotlinx.coroutines.flow.Flow

/**
 * Description: AmsData を収集する.
 *
 * @param flow
 */
suspend fun onCreateObserver5Block(flow :Flow<AmsData?>,activity: PageActivity) {
    flow.collect{
        onCreateObserver5Collect(it,activity)
    }

}
