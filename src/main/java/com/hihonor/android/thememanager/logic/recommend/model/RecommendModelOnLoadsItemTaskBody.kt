/*
 * Loads one slot's module data under a per-slot isLoading guard. It returns the slot only when the
 * load succeeded and checkVersion passes for target; otherwise it returns null. A non-priority
 * slot that is not part of a load-all pass is sent to the actor instead of being returned.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application

import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendInertMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg

import kotlinx.coroutines.channels.SendChannel

/**
 * 按单个slot加载模块数据
 */
internal suspend fun RecommendModel.onLoadsItemTaskBody(
    slotSort: SlotSort,
    app: Application,
    target: Int,
    sceneId: Int,
    pageRandomId: String,
    isRefresh: Boolean,
    version: Int,
    priority: Boolean,
    loadAll: Boolean,
    actor: SendChannel<RecommendMsg>
): SlotSort? {
    // A slot already marked as loading yields null, so the same slot is not loaded twice.
    if (slotSort.isLoading) return null
    slotSort.isLoading = true
    val ret = onLoadsItem(app, slotSort, target, sceneId, pageRandomId, isRefresh)
    // target must already have an entry in mates; the !! throws if it does not.
    val data = mates[target]!!
    if (ret && data.checkVersion(version)) {
        if (priority) {
            return slotSort
        } else {
            // Non-priority slots leave data.load whether they are returned or sent to the actor.
            data.load.remove(slotSort)
            return if (loadAll) {
                slotSort
            } else {
                // Outside a load-all pass, the result reaches the caller through the actor, and
                // the return value is null.
                actor.send(RecommendInertMsg(slotSort))
                null
            }
        }
    }
    return null
}
