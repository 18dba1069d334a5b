/*
 * Picks the bottom floating button slot list for the recommend data. Slot lists of type "21" have
 * their buttons trimmed in place, and the non-empty ones are gathered into the caller's
 * collection. The first one gathered becomes the data's bottom floating button list. The suspend
 * entry only delegates to a plain private function.
 */
package com.hihonor.android.thememanager.logic.recommend.source

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import unnamed.LogUtil
import unnamed.MultiTypeHandler

/**
 *  计算 底部浮动 SlotList
 */
internal suspend fun bottomButtonSlotListFilter(bottomButtonCollect: MutableList<SlotList>,
    source: List<SlotList>, data: RecommendData) {
    onCountBottomButtonSlotListFilter(bottomButtonCollect, source, data)
}

/**
 * The collection is cleared first, so it ends up holding only this call's matches. The source slot
 * lists themselves are changed in place.
 */
private fun onCountBottomButtonSlotListFilter(bottomButtonCollect: MutableList<SlotList>, sourceList: List<SlotList>, recommendData: RecommendData) {
    // init
    bottomButtonCollect.clear()
    LogUtil.debug("RecommendSource_TAG", "countBottomButtonSlotListFilter: bottomButtonCollect = $bottomButtonCollect")

    // logic
    sourceList.forEach { slotList ->
        if ("21" == slotList.slotType) {
            // A type 21 list must have a non-null list, since both filters dereference it with !!.
            // Untitled buttons are removed before the cap is applied, so 10 buttons with 2
            // untitled become 8, and then only the first 6 are kept.
            LogUtil.debug("RecommendSource_TAG", "countBottomButtonSlotListFilter: slotList=$slotList")
            // 按钮 过滤 标题为空
            slotList.list = slotList.list!!.filter { slot ->
                !Box.isEmpty(slot.title)
            }.toMutableList()
            // 按钮 最多保留 6 个
            slotList.list = slotList.list!!.filterIndexed { index, slot ->
                index < 6
            }.toMutableList()
            // 添加过滤后的按钮
            if (!slotList.list.isNullOrEmpty()) {
                LogUtil.debug("RecommendSource_TAG", "countBottomButtonSlotListFilter: ${slotList.list!!.size}")
                bottomButtonCollect.add(slotList)
            }
        }
    }
    LogUtil.debug("RecommendSource_TAG", "countBottomButtonSlotListFilter: bottomButtonCollect = $bottomButtonCollect")
    // When no type 21 list survives, bottomFloatingButtonSlotList keeps its previous value. When
    // several survive, only the first in source order is used.
    if (bottomButtonCollect.isNotEmpty()) {
        recommendData.bottomFloatingButtonSlotList = bottomButtonCollect.first()
        LogUtil.debug("RecommendSource_TAG", "countBottomButtonSlotListFilter: data.bottomFloatingButtonSlotList = ${recommendData.bottomFloatingButtonSlotList}")
    }
}
