/*
 * Loads the items for one slot list. When SlotList.onSlotType gives 0, it reads local themes from
 * the recommend source. For any other type, it picks a slot and sizes the request from the
 * container's grid. It then builds request data through countSource and fetches remote content
 * chosen by the slot's targetType. Algorithm-recommend types yield Unit instead.
 */
package com.hihonor.android.thememanager.logic.page.model

import android.app.Application
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.FlowHelper
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import kotlin.ranges.coerceAtLeast
import unnamed.onFirstSlot
import unnamed.onRawCount

/**
 * @see PageModel.onLoadsItem
 */
internal suspend fun PageModel.onLoadsItemCoroutine(
    slotList: SlotList,
    source: RecommendSource,
    app: Application,
    switch: Boolean,
    flow: Boolean
): Any? {
    return when (SlotList.onSlotType(slotList.slotType)) {
        0 -> source.roomLocalTheme(app)
        else -> {
            val slot: Slot?
            val counts: Int
            // 卡位多于一个时取第二个，否则取第一个
            val relSlot =
                if (slotList.onRawCount() > 1) slotList.list!![1] else slotList.onFirstSlot()
            if (flow) {
                // 流式加载时，请求数量取流式请求数与容器行列乘积的较大值
                val flowRequestNum = FlowHelper.getFlowRequestNum()
                // For example, a flow request number of 10 on a 3×2 grid gives 10, while 4 on the
                // same grid gives 6.
                counts = flowRequestNum.coerceAtLeast(slotList.localColumn * slotList.localRow)
                slot = relSlot
            } else {
                // 常规模型下，请求数量以容器的行列设置乘积为准
                counts = slotList.localColumn * slotList.localRow
                slot = relSlot
            }
            // Throws if relSlot came back null.
            val first = slot!!
            // Request data is built before the algorithm check, so it is built even when no remote
            // call follows.
            val data = countSource.countRequestDataByType(
                requestType = first.resType!!,
                id = first.targetId,
                num = counts,
                resType = first.targetType,
                z = switch
            )
            // 算法推荐类型不请求远端数据
            if (countSource.isAlgorithmRecommendType(first.resType)) { Unit }
            else when (first.targetType) {
                "2" -> source.remoteWall(data)
                "3" -> source.remoteAOD(data)
                "4" -> source.remoteFont(data)
                "5" -> source.remoteLiveWall(data)
                "90" -> source.remoteWidget(data)
                "91" -> source.remoteIcon(data)
                "94" -> source.remoteMagicBaby(data)
                else -> source.remoteTheme(data)
            }
        }
    }
}
