/*
 * Collects the loading-status flow into a LoadingStatusCollector only while lifecycleOwner is at
 * least the given state. Collection is cancelled below that state and restarted when the state is
 * reached again.
 */
package com.hihonor.android.thememanager.themeWidget.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.hihonor.android.thememanager.themeWidget.entity.Resource

import kotlinx.coroutines.flow.Flow

/**
 * 观察加载状态
 */
suspend fun WidgetDetailChooseActivity.observeLoadingStatus(
    lifecycleOwner: LifecycleOwner, state: Lifecycle.State,
    widgetCardListLoadingFlow: Flow<Resource<*>>
) {
    // This call suspends until the owner is destroyed, so the caller should launch it in its own
    // coroutine.
    lifecycleOwner.repeatOnLifecycle(state) {
        widgetCardListLoadingFlow.collect(LoadingStatusCollector(this@observeLoadingStatus))
    }
}
