package com.hihonor.android.thememanager.logic.recommend.model

import unnamed.logTask

suspend fun RecommendModel.`onMoreTaskFlow`(
    target: Int,
    sceneId: Int
) {
    target.`logTask`("onMoreTask:", "RecommendModel")
    // isMore is always true here, as in onMoreTaskBottomFlow.
    onFlowTask(
        target = target,
        isMore = true,
        sceneId = sceneId
    )
}
