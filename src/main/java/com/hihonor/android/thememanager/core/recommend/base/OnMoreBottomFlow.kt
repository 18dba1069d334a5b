package com.hihonor.android.thememanager.core.recommend.base

import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList

import unnamed.LogHelper

/**
 * 加载更多底部流
 *
 * @param target              当前tab页面
 */
internal fun BaseRecommendModel.onMoreBottomFlow(target: Int, sceneId: Int, flowList: List<Slot>, slotList: SlotList?, pageId: Int) {
    LogHelper.i(target, "onMoreTask:", "BaseRecommendModel")
    // isLoadMore is always true here, and the fourth argument is null.
    bottomFlowTask(target, isLoadMore = true, sceneId, null, flowList, slotList, pageId)
}
