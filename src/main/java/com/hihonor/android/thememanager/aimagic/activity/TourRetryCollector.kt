/*
 * Shows a failure toast and resets the page whenever the view model reports that the retry limit
 * has been reached.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.common.ThemeHelper
import kotlinx.coroutines.flow.FlowCollector

private const val TAG = "AICloudTourCreateActivity_TAG"

internal class TourRetryCollector(private val activity: AICloudTourCreateActivity) : FlowCollector<Boolean?> {
    override suspend fun emit(isReachLimit: Boolean?) {

        MyLog.info(TAG, "is retry reach limit: $isReachLimit")
        // Comparing against true treats both null and false as not reached, so neither value
        // triggers the toast or the reset.
        if (true == isReachLimit) {
            ThemeHelper.showToastNow(activity.getString(R.string.ai_magic_failed_100))
            activity.resetPage()
        }
    }
}
