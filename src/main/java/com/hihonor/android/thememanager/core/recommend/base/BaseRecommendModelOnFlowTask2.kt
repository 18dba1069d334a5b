/*
 * Loads one recommendation flow for the mate stored under `target` in `model.mates`. It runs three
 * requests at once: the placeholder card, the replacement cards and the flow page. It then merges
 * their results into that mate. Version checks before and after the requests drop stale work. The
 * first returned page gets a default placeholder on phones, is merged with replacements by
 * `FlowHelper` and is submitted to `mate.flow`. Every path that gets past the requests ends with
 * `onMore` for key 0 and for the returned key.
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.text.TextUtils
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.FlowHelper
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendFlowTitleMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendListMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.VideoRingtoneHelper
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.SendChannel
import unnamed.LogUtil2

/**
 * A non-null `collect` selects the first branch below. A `sceneId` of 0 stops any message from
 * being sent to `actor`.
 */
internal suspend fun CoroutineScope.onFlowTask(
    collect: MutableList<SlotList>?,
    model: BaseRecommendModel,
    target: Int,
    version: Int?,
    sceneId: Int,
    actor: SendChannel<RecommendMsg>?,
    isLoadMore: Boolean,
    hitopId: String,
    pageRandomId: String
) {
    val hasCollect = collect != null
    val mate = model.mates[target]
    if (mate == null) {
        LogUtil2.info("BaseRecommendModel", "onFlowTask version:$version mate is null")
        return
    }
    // `&&` binds tighter than `||`, so this returns when a given version fails `checkVersion`, or
    // when `flowSlotList` is null whatever the version.
    if (version != null && !mate.checkVersion(version) || mate.flowSlotList == null) {
        val cur = mate.takeForNow()
        LogUtil2.info("BaseRecommendModel", "onFlowTask version:$version cur version:$cur no need request")
        return
    }
    val index = mate.flowIndex
    LogUtil2.info("BaseRecommendModel", "onFlowTask version:$version $target Start $index")
    // The property is null-checked again through a local, so the rest of the function uses one
    // non-null reference.
    val flowSlotList = mate.flowSlotList
    if (flowSlotList == null) {
        LogUtil2.info("BaseRecommendModel", "onFlowTask version:$version flowSlotList is null")
        return
    }
    if (sceneId == 2) {
        val isOpen = TaskRecordSource().isContentOpen()
        // Retitle the flow when the content is not open
        if (!isOpen) {
            flowSlotList.title = ThemeHelper.getString(2132017418)
        }
    }
    model.setFlowPreloadNum(target, flowSlotList)

    // This is the first slot flagged "1" that `countSource` supports. It is null when there is no
    // such slot or the list is null.
    val placeCard = flowSlotList.list?.find { slot ->
        slot.isPlaceholCard == "1" && model.countSource.checkSlotForSupport(slot)
    }
    // The three tasks run concurrently in the caller's scope. The await order below only fixes
    // when results are used: placeholder data is stored on the mate before the flow result is
    // read.
    val placeHolderTask = async {
        placeHolderCardTask(version, target, model, placeCard, flowSlotList)
    }
    // This keeps supported slots whose `replaceTargetPos` is neither empty nor "-1". A null list
    // yields null.
    val replaceCard = flowSlotList.list?.filterTo(ArrayList()) { slot ->
        TextUtils.isEmpty(slot.replaceTargetPos).not() &&
                slot.replaceTargetPos != "-1" &&
                model.countSource.checkSlotForSupport(slot)
    }
    val replaceTask = async {
        model.replaceCardTask(replaceCard, version, target, flowSlotList, mate)
    }
    val flowTask = async {
        flowTask(model, target, flowSlotList, mate, hitopId, version, sceneId, pageRandomId)
    }
    mate.placeHolderCardData = placeHolderTask.await()
    replaceTask.await()
    val flowData = flowTask.await()
    var key = 0
    var list: MutableList<Slot>? = null
    // Only the first key of `flowData` is used. An empty result leaves key 0 and a null list,
    // which takes the early exit below.
    if (flowData.size() != 0) {
        key = flowData.keyAt(0)
        list = flowData[key]
    }
    LogUtil2.info("BaseRecommendModel", "requestFlowData end:version:$version $target:$key:$list")
    // This repeats the version check, so results are discarded if the mate's version changed while
    // the requests ran. When key is 0, both `onMore` calls pass the same key.
    if (list.isNullOrEmpty() || (version != null && mate.checkVersion(version).not())) {
        val cur = mate.takeForNow()
        LogUtil2.info(
            "BaseRecommendModel",
            "onFlowTask result:version:$version cur version:$cur:result:${list.isNullOrEmpty()}"
        )
        model.onMore(target, 0, true)
        model.onMore(target, key, true)
        return
    }

    // In a collecting scene other than 0, the flow's own `SlotList` is added to `collect`, and the
    // whole list is sent to `actor` with the flag `true`.
    if (hasCollect) {
        if (sceneId != 0) {
            collect!!.add(flowSlotList)
            if (actor != null) {
                actor.send(RecommendListMsg(collect, true))
            }
        }
        val spans = model.pageStrategy.calculateFlowSpan(model.deviceType, flowSlotList)
        model.onSpan(target, spans)
        // The placeholder goes at position 0, and only on phones in portrait or landscape.
        if (mate.showDefaultPlaceHolder &&
            (model.deviceType == DeviceType.PhonePort || model.deviceType == DeviceType.PhoneLand)
        ) {
            // This is true exactly when `placeCard` is non-null, because `find` already required
            // the "1" flag. Otherwise an empty `Slot` fills position 0.
            if (placeCard?.isPlaceholCard == "1") {
                list.add(0, placeCard)
            } else {
                list.add(0, Slot())
            }
        }
        FlowHelper.handleReplaceFlowData(target, isLoadMore, list, replaceCard, mate)
        mate.flow.onSubmit(list, false)
        LogUtil2.info("BaseRecommendModel", "onFlowTask version:$version $target onSubmit loadAll")
        model.onMore(target, 0, true)
        model.onMore(target, key, true)
    } else {
        if (mate.mate.isEmpty) model.onControl(target, false, true)
        val spans = model.pageStrategy.calculateFlowSpan(model.deviceType, flowSlotList)
        model.onSpan(target, spans)
        // The title message and the placeholder are added only while `mate.flow` is still empty,
        // so later pages get neither.
        if (mate.flow.isEmpty()) {
            if (sceneId != 0 && actor != null) {
                actor.send(RecommendFlowTitleMsg(flowSlotList))
            }
            if (mate.showDefaultPlaceHolder &&
                (model.deviceType == DeviceType.PhonePort || model.deviceType == DeviceType.PhoneLand)
            ) {
                if (placeCard?.isPlaceholCard == "1") {
                    list.add(0, placeCard)
                } else {
                    list.add(0, Slot())
                }
            }
        }
        FlowHelper.handleReplaceFlowData(target, isLoadMore, list, replaceCard, mate)
        // For target 2293, `VideoRingtoneHelper` calculates heights for the list before it is
        // submitted.
        if (2293 == target) {
            LogUtil2.info("BaseRecommendModel", "onFlowTask calculateHeightNew")
            VideoRingtoneHelper.calculateHeight(list, model.getApplication())
        }
        // Unlike the collecting branch, this calls `onSubmit` without the `false` argument.
        mate.flow.onSubmit(list)
        LogUtil2.info("BaseRecommendModel", "onFlowTask version:$version $target onSubmit")
        model.onMore(target, 0, true)
        model.onMore(target, key, true)
    }
}
