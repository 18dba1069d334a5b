package com.hihonor.android.thememanager.logic.recommend.model

import unnamed.LogHelper

suspend fun RecommendModel.`onMoreTaskFlow`(
    target: Int,
    sceneId: Int
) {
    LogHelper.info(target, "onMoreTask:", "RecommendModel")
    // isMore is always true here, as in onMoreTaskBottomFlow.
    onFlowTask(
        target = target,
        isMore = true,
        sceneId = sceneId
    )
}
