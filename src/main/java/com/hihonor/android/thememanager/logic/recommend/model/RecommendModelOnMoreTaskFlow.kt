package com.hihonor.android.thememanager.logic.recommend.model

import unnamed.LogHelper

suspend fun RecommendModel.`onMoreTaskFlow`(
    target: Int,
    sceneId: Int
) {
    LogHelper.info(target, "onMoreTask:", "RecommendModel")
    // isLoadMore is always true here, as in onMoreTaskBottomFlow.
    onFlowTask(
        target = target,
        isLoadMore = true,
        sceneId = sceneId
    )
}
