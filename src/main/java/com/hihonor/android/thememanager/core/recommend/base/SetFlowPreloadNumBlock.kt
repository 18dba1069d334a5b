package com.hihonor.android.thememanager.core.recommend.base

import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.hitop.mate.SlotList
import unnamed.LogConcatHelper

/**
 * 设置瀑布流预加载的外露卡片数量: the placeholder cards of the flow on phones, none elsewhere.
 */
internal fun setFlowPreloadNumBlock(flow: SlotList?, self: BaseRecommendModel, target: Int) {
    val newSize =
        if (flow != null && (self.deviceType == DeviceType.PhonePort || self.deviceType == DeviceType.PhoneLand)) {
            // Counts slots whose isPlaceholCard is "1"; a null list gives 1.
            flow.list?.filter { it.isPlaceholCard == "1" }?.size ?: 1
        } else {
            0
        }
    Box.once(self._flowExtraDataNum, newSize)
    LogConcatHelper.info("setFlowPreloadNum:", target, ":", newSize, "BaseRecommendModel")
}
