package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import unnamed.LogUtil2

suspend fun placeHolderCardTask(
    version: Int?,
    target: Int,
    self: RecommendModel,
    placeHolder: Slot,
    flow: SlotList,
): MutableList<Slot?>? {
    LogUtil2.info("RecommendModel", "requestFlowExtraData placeHolderCard:version:" + version + ":" + target)
    // The true flag marks a placeholder request; replaceCardTask makes the same call with false.
    return self.flowSource
        .requestFlowExtraData(placeHolder, flow, true, target, self.deviceType)
}
