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
            var replaceCardIntData = replaceCard.toInt()
            LogUtil2.info(
                "RecommendModel",
                "requestFlowExtraData replaceCard:${target} pageId:${pageId} "
            )
            // One request per card, run one after another. Only the first returned card is used. A
            // null or empty result leaves replaceCardData untouched.
            val result = flowSource.requestFlowExtraData(
                it, slotList, false, target, deviceType
            )?.takeIf { cards -> cards.isNotEmpty() }?.first()
            result?.let { res ->
                // 找到了替换卡片的数据
                LogUtil2.info(
                    "RecommendModel",
                    "requestFlowExtraData replaceCard end:pageId:${pageId} :${target}:${replaceCardIntData}:$res"
                )

                recommendData.replaceCardData.apply {
                    // replaceTargetPos counts from 1 but the key counts from 0, so position 3 is
                    // stored under key 2.
                    this.put(
                        replaceCardIntData - 1, res
                    )
                }
            }
        }
    }
}
