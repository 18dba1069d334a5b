/*
 * Requests extra flow slots for a placeholder card from the model's flowSource, always passing
 * true as the third argument along with the model's deviceType. This top-level form first logs
 * version and target; the extension form skips the log.
 */
package com.hihonor.android.thememanager.core.recommend.base

import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import unnamed.LogUtil2

suspend fun placeHolderCardTask(
    version: Int?,
    target: Int,
    self: BaseRecommendModel,
    placeHolder: Slot?,
    flow: SlotList,
): MutableList<Slot>? {
    // A null version is written into the log as "null" by string concatenation.
    LogUtil2.info("RecommendModel", "requestFlowExtraData placeHolderCard:version:" + version + ":" + target)
    return self.flowSource
        .requestFlowExtraData(placeHolder, flow, true, target, self.deviceType)
}

/**
 * The form bottomFlowTask calls: the same placeholder request, without a version to log.
 */
internal suspend fun BaseRecommendModel.placeHolderCardTask(
    placeHolder: Slot?, flow: SlotList, target: Int
): MutableList<Slot>? = flowSource.requestFlowExtraData(placeHolder, flow, true, target, deviceType)
