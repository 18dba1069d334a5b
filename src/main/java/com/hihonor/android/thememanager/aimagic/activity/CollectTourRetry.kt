/*
 * Suspends while passing each isRetryReachLimit value from the view model to TourRetryCollector.
 */
package com.hihonor.android.thememanager.aimagic.activity

internal suspend fun collectTourRetry(activity: AICloudTourCreateActivity) {
    activity.mViewModel.isRetryReachLimit.collect(TourRetryCollector(activity))
}
