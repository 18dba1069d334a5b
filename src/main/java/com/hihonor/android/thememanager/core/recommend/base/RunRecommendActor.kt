package com.hihonor.android.thememanager.core.recommend.base

import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg

import kotlinx.coroutines.channels.ActorScope

/**
 * 推荐 actor 的消息处理
 *
 * @param target              当前tab页面
 */
internal suspend fun BaseRecommendModel.runRecommendActor(scope: ActorScope<RecommendMsg>, model: BaseRecommendModel, target: Int, version: Int) {
    // The page's views bind their adapters to the page's lists on this signal (reCheck observers).
    model._reCheck.postValue(target)
    // onChannel gets this actor's own channel, so it consumes the messages sent to the actor.
    model.onChannel(target, version, scope.channel)
}
