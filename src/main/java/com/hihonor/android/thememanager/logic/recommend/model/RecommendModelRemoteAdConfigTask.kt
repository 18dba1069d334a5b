/*
 * Passes the remote ad config request for target and version, together with the actor channel, to
 * remoteAdConfig.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg

import kotlinx.coroutines.channels.SendChannel

private suspend fun RecommendModel.remoteAdConfigTask(
    target: Int,
    version: Int,
    actor: SendChannel<RecommendMsg>
) {
    remoteAdConfig(target, version, actor)
}
