package com.hihonor.android.thememanager.core.recommend.base

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg

import kotlinx.coroutines.channels.SendChannel

/**
 * 为单个排序位启动加载任务
 *
 * @param model               推荐业务model
 * @param app                 ThemeManagerApp
 * @param target              当前tab页面
 * @param pageRandomId        随机业务id
 * @param isRefresh           是否刷新
 * @return 加载的 任务
 */
internal suspend fun BaseRecommendModel.loadCollectItemTask(
    model: BaseRecommendModel,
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
) = model.onLoadsItemTask(
    app,
    target,
    version,
    actor,
    slotSort,
    collect != null,
    priority != null,
    sceneId,
    pageRandomId,
    isRefresh
)
