/*
 * Requests the exposed flow cards for target through flowSource, adding the model's deviceType
 * plus a fixed empty string and null for two arguments.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import android.util.SparseArray
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData

/**
 * @description 请求指定位置的外露卡片
 */
internal suspend fun RecommendModel.requestFlowTask(
    target: Int, slotList: SlotList, mate: RecommendData, sceneId: Int, pageRandomId: String?,
    showRanking: Int, isNeedFeedBack: Boolean?,
): SparseArray<MutableList<Slot>?> {
    // The sparse array from flowSource is returned as is, with no filtering.
    return flowSource.requestFlowData(
        target,
        slotList,
        mate,
        deviceType,
        "",
        null,
        sceneId,
        pageRandomId,
        showRanking,
        isNeedFeedBack
    )
}
