/*
 * Looks up replacement cards: for each slot whose replaceTargetPos parses as an integer,
 * flowSource is asked for extra data and the first returned slot is stored in replaceCardData
 * under that position minus one. Both functions do the same work; the top-level one accepts a
 * nullable list and takes the model as a parameter, with version used only in logs. Requests run
 * one at a time in list order, so a later slot with the same position overwrites an earlier entry,
 * and slots with no position, a non-numeric one or an empty response change nothing.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import unnamed.LogUtil2

/**
 * 返回的数据存入recommendData.replaceCardData中
 * @description 请求要替换的卡片的数据
 */
internal suspend fun RecommendModel.replaceCardTask(
    replaceCardList: List<Slot>, target: Int, pageId: Int, slotList: SlotList,
    recommendData: RecommendData
) {
    replaceCardList.forEach {
        // 只有配上replaceTargetPos才们搜索替代卡片
        val replaceCard = it.replaceTargetPos
        if (replaceCard != null) {
            var replaceCardIntData = replaceCard.toIntOrNull() ?: return@forEach
            LogUtil2.info(
                "RecommendModel",
                "requestFlowExtraData replaceCard:${target} pageId:${pageId} "
            )
            // The false flag separates this from the placeholder request, which passes true.
            val result = flowSource.requestFlowExtraData(
                it, slotList, false, target, deviceType
            )?.takeIf { cards -> cards.isNotEmpty() }?.first()
            result?.let { res ->
                // 找到了替换卡片的数据
                LogUtil2.info(
                    "RecommendModel",
                    "requestFlowExtraData replaceCard end:pageId:${pageId} :${target}:${replaceCardIntData}:$res"
                )

                // For example, replaceTargetPos "3" is stored under key 2.
                recommendData.replaceCardData.apply {
                    this.put(
                        replaceCardIntData - 1, res
                    )
                }
            }
        }
    }
}

suspend fun replaceCardTask(
    replaceCardList: MutableList<Slot?>?,
    version: Int?,
    target: Int,
    self: RecommendModel,
    flow: SlotList,
    mate: RecommendData,
) {
    // A null list does nothing.
    replaceCardList?.forEach {
        val replaceTargetPos = it!!.replaceTargetPos
        replaceTargetPos ?: return@forEach
        val replace = replaceTargetPos.toIntOrNull() ?: return@forEach
        LogUtil2.info("RecommendModel", "requestFlowExtraData replaceCard:version:" + version + ":" + target)
        val extraData = self.flowSource
            .requestFlowExtraData(it, flow, false, target, self.deviceType)
        // Any further slots in the response are dropped.
        extraData?.takeIf { list -> list.isNotEmpty() }?.firstOrNull()?.also { firstSlot ->
            LogUtil2.info(
                "RecommendModel",
                "requestFlowExtraData replaceCard end:" +
                        "version:" +
                        version +
                        ":" +
                        target +
                        ":" +
                        replace +
                        ":" +
                        firstSlot,
            )
            // positions are 1-based, the sparse array is keyed 0-based
            mate.replaceCardData.put(replace - 1, firstSlot)
        }
    }
}
