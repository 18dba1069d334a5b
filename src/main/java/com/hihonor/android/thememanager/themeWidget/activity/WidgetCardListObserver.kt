/*
 * Collects the card-list success flow into a WidgetCardListCollector only while lifecycleOwner is
 * at least the given state. Collection restarts each time that state is re-entered.
 */
package com.hihonor.android.thememanager.themeWidget.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.hihonor.android.thememanager.themeWidget.entity.Resource

import kotlinx.coroutines.flow.Flow

/**
 * 观察卡片列表
 */
suspend fun WidgetDetailChooseActivity.observeWidgetCardList(
    lifecycleOwner: LifecycleOwner, state: Lifecycle.State,
    widgetCardListSuccessFlow: Flow<Resource<*>>
) {
    // This call does not return until the owner is destroyed.
    lifecycleOwner.repeatOnLifecycle(state) {
        widgetCardListSuccessFlow.collect(WidgetCardListCollector(this@observeWidgetCardList))
    }
}
