/*
 * Loads more of a tab's waterfall flow through onFlowTask, passing true with all other optional
 * arguments null.
 */
package com.hihonor.android.thememanager.core.recommend.base

import unnamed.LogHelper

/**
 * 加载更多瀑布流
 *
 * @param target 当前页面
 */
internal suspend fun BaseRecommendModel.onMoreFlowTask(target: Int, sceneId: Int) {
    LogHelper.i(target, "onMoreTask:", "BaseRecommendModel")
    onFlowTask(target,null,null, null, true,null, sceneId,null)
}
