/*
 * Suspends while passing each templateInfo value from the view model to TourInfoCollector.
 */
package com.hihonor.android.thememanager.aimagic.activity

internal suspend fun collectTourInfo(activity: AICloudTourCreateActivity) {
    activity.mViewModel.templateInfo.collect(TourInfoCollector(activity))
}
