/*
 * Fetches placeholder card data with the same extra-data request as replacement cards, but with
 * the flag set to true.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList

/**
 * @description 推荐页占位图卡片数据
 */
internal suspend fun RecommendModel.requestPlaceHolderCardTask(
    placeHolder: Slot?, slotList: SlotList, target: Int
): MutableList<Slot>? {
    return flowSource.requestFlowExtraData(
        placeHolder, slotList, true, target, deviceType
    )
}
