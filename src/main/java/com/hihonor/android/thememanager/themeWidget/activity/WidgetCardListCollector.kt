/*
 * Handles each emission of the card-list success flow. A non-null ThemeInfo payload gets the
 * activity's time-limit incentive info and is shown. A null payload shows the empty-result view.
 */
package com.hihonor.android.thememanager.themeWidget.activity

import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.themeWidget.entity.Resource

import kotlinx.coroutines.flow.FlowCollector

import unnamed.LogUtil

/**
 * 收集卡片列表
 */
class WidgetCardListCollector(private val activity: WidgetDetailChooseActivity) :
    FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) {
        // A null payload passes this cast. A non-null payload that is not a ThemeInfo throws
        // ClassCastException.
        val curCardList = value.data as ThemeInfo?
        LogUtil.info("WidgetDetailChooseActivity_TAG", "widgetCardListSuccessFlow collect ---")
        if (curCardList != null) {
            // The incentive info is attached before showing the list. When mItemInfo is null, null
            // is passed.
            curCardList.setTimeLimitIncentiveInfo(activity.mItemInfo?.timeLimitIncentiveInfo)
            activity.showWidgetCardList(curCardList)
        } else {
            activity.showLoadResIsEmpty()
        }
    }
}
