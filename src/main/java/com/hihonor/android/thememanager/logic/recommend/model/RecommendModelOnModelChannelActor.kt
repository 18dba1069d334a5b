package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg
import kotlinx.coroutines.channels.ActorScope

suspend fun RecommendModel.`onModelChannelActor`(
    target: Int,
    version: Int,
    actorScope: ActorScope<RecommendMsg>
) {
    // The page's views bind their adapters to the page's lists on this signal (reCheck observers).
    _reCheck.postValue(target)
    // Only the actor's channel is passed on; nothing else from the actor scope is used.
    onChannel(
        channelType = target,
        version = version,
        channel = actorScope.channel
    )
}
