package com.hihonor.android.thememanager.core.recommend.base

import android.app.Application

import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendInertMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg

import kotlinx.coroutines.channels.SendChannel

/**
 * 加载单个排序位的数据，加载成功且版本一致时按需交给 actor 插入
 *
 * @param model               推荐业务model
 * @param app                 ThemeManagerApp
 * @param target              当前tab页面
 * @param pageRandomId        随机业务id
 * @param isRefresh           是否刷新
 * @return 加载的 任务
 */
internal suspend fun BaseRecommendModel.loadSortItemTask(
    slotSort: SlotSort?,
    model: BaseRecommendModel,
    app: Application,
    target: Int,
    sceneId: Int,
    pageRandomId: String?,
    isRefresh: Boolean,
    version: Int,
    priority: Boolean,
    loadAll: Boolean,
    actor: SendChannel<RecommendMsg>?
): SlotSort? {
    // A slot already marked loading yields null, so one slot is never loaded twice at once; so
    // does a missing slot.
    if (slotSort == null || slotSort.isLoading) {
        return null
    }
    slotSort.isLoading = true
    val loaded = model.onLoadsItem(app, slotSort, target, sceneId, pageRandomId, isRefresh)
    // Throws if mates has no entry for target.
    val data = model.mates[target]!!
    // The result is kept only when loading succeeded and the page version still matches; otherwise
    // null.
    if (loaded && data.checkVersion(version)) {
        // Priority slots stay in data.load; others are removed, then returned for loadAll or sent
        // to the actor.
        return if (priority) {
            slotSort
        } else {
            data.load.remove(slotSort)
            if (loadAll) {
                slotSort
            } else {
                actor?.send(RecommendInertMsg(slotSort))
                null
            }
        }
    }
    return null
}
