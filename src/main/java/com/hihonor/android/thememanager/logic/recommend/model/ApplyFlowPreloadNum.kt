/*
 * Counts the flow's entries whose isPlaceholCard equals "1" on phone portrait or landscape
 * devices, passes that count to Box.once with _flowExtraDataNum, and logs it alongside target.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.hitop.mate.SlotList
import unnamed.LogConcatHelper

suspend fun RecommendModel.applyFlowPreloadNum(
    flow: SlotList?,
    target: Int,
) {
    val newSize =
        if (flow != null && (deviceType == DeviceType.PhonePort || deviceType == DeviceType.PhoneLand)) {
            // For example, two matching entries give 2, and a null list gives 1.
            flow.list?.filter { it.isPlaceholCard == "1" }?.size ?: 1
        } else {
            // A null flow or any other device type gives 0.
            0
        }
    Box.once(_flowExtraDataNum, newSize)
    LogConcatHelper.info("setFlowPreloadNum:", target, ":", newSize, "RecommendModel")
}
