/*
 * On each emission, casts the value to List, which throws if it is not one. It then passes the
 * model's mPayedWallpaperHitopList, not the emitted value, to payedListChanged.
 */
package com.hihonor.android.thememanager.font

import kotlinx.coroutines.flow.FlowCollector

/**
 * 已购列表变化时通知页面刷新
 *
 */
class PayedListCollector(private val activity: OnlineFontPreviewActivity) : FlowCollector<Any> {
    override suspend fun emit(payedList: Any) {
        payedList as List<*>
        activity.payedListChanged(activity.detailModel.mPayedWallpaperHitopList)
    }
}
