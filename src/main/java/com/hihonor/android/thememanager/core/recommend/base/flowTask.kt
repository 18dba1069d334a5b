/*
 * Two wrappers pass a flow request to a BaseRecommendModel's flowSource, adding the model's
 * deviceType and returning slots grouped in a SparseArray. The top-level form sends hitopId and
 * version to requestFlowData. The extension form sends pageId to requestFlowDataForSettings, with
 * null in those two positions.
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.util.SparseArray
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData

/**
 * The model supplies both the flow source and deviceType, so the result depends on that model's
 * state at call time.
 */
suspend fun flowTask(
    self: BaseRecommendModel,
    target: Int,
    flow: SlotList,
    mate: RecommendData,
    hitopId: String?,
    version: Int?,
    sceneId: Int,
    pageRandomId: String,
): SparseArray<MutableList<Slot>?> = self.flowSource.requestFlowData(
    target,
    flow,
    mate,
    self.deviceType, hitopId, version, sceneId, pageRandomId,
)

/**
 * The form bottomFlowTask calls, with the page id: the settings request of the flow source.
 */
internal suspend fun BaseRecommendModel.flowTask(
    target: Int,
    pageId: Int?,
    flow: SlotList,
    mate: RecommendData,
    sceneId: Int,
    pageRandomId: String?,
): SparseArray<MutableList<Slot>?> = flowSource.requestFlowDataForSettings(
    target, pageId, flow, mate, deviceType, null, null, sceneId, pageRandomId
)
