/*
 * Adapts the load-all and priority task to the per-slot task by turning the collect and priority
 * lists into flags based on whether they are null.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg

import kotlinx.coroutines.channels.SendChannel

/**
 * 加载全部 及 优先排序的的模块
 */
internal suspend fun RecommendModel.onLoadsTaskBody(
    app: ThemeManagerApp,
    target: Int,
    version: Int,
    actor: SendChannel<RecommendMsg>,
    slotSort: SlotSort,
    collect: List<SlotList>?,
    priority: List<SlotSort>?,
    sceneId: Int,
    pageRandomId: String,
    isRefresh: Boolean
): SlotSort? {
    // A non-null collect becomes loadAll and a non-null priority becomes priority. The contents of
    // the lists are not read here.
    return onLoadsItemTask(
        app, target, version, actor, slotSort, collect != null, priority != null, sceneId, pageRandomId, isRefresh
    )
}
