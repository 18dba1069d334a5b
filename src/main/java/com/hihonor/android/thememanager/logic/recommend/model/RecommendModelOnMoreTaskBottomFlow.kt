package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList

import unnamed.LogHelper

/**
 * Unlike onMoreTaskFlow this does not suspend; it passes the flow and slot lists to bottomFlowTask
 * with isLoadMore set to true.
 */
fun RecommendModel.`onMoreTaskBottomFlow`(
    target: Int,
    sceneId: Int,
    flowList: List<Slot>,
    slotList: SlotList,
    pageId: Int,
    isNeedFeedBack: Boolean?
) {
    LogHelper.info(target, "onMoreTask:", "RecommendModel")
    bottomFlowTask(
        target = target,
        isLoadMore = true,
        sceneId = sceneId,
        pageRandomId = null,
        flowList = flowList.toMutableList(),
        slotList = slotList,
        pageId = pageId,
        isNeedFeedBack = isNeedFeedBack
    )
}
