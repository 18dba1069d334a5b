/*
 * For each replacement slot with a numeric target position, requests extra flow data from
 * flowSource and keeps the first returned item in mate's replaceCardData under that position.
 */
package com.hihonor.android.thememanager.core.recommend.base

import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData

import unnamed.Logger

suspend fun BaseRecommendModel.replaceCardTask(
    replaceCardList: List<Slot>?,
    version: Int?,
    target: Int,
    flow: SlotList,
    mate: RecommendData
): Unit? {
    // Returns null when replaceCardList is null, otherwise Unit; slots are handled one after
    // another.
    return replaceCardList?.forEach { slot ->
        // Slots without a target position are skipped.
        val replaceTargetPos = slot.replaceTargetPos?.toIntOrNull() ?: return@forEach
        Logger.info("BaseRecommendModel", "requestFlowExtraData replaceCard:version:$version:$target")
        // An empty result becomes null through ifEmpty, so first() never runs on an empty list,
        // and nothing is stored for that slot.
        val targetData =
            flowSource.requestFlowExtraData(
                slot,
                flow,
                false,
                target,
                deviceType
            )
                ?.ifEmpty { null }
                ?.first()
        if (targetData != null) {
            Logger.info("BaseRecommendModel", "requestFlowExtraData replaceCard end:version:$version:$target:$replaceTargetPos:$targetData")
            // Stored under the target position minus one.
            mate.replaceCardData.put(replaceTargetPos - 1, targetData)
        }
    }
}
