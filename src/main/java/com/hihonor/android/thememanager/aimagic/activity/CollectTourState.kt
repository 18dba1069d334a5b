/*
 * Suspends while passing each tourState value from the view model to TourStateCollector.
 */
package com.hihonor.android.thememanager.aimagic.activity

internal suspend fun collectTourState(activity: AICloudTourCreateActivity) {
    activity.mViewModel.tourState.collect(TourStateCollector(activity))
}
