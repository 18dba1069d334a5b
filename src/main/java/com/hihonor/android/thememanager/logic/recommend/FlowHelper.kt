/*
 * Supports the recommend waterfall flow in several ways. It picks the first real flow slot and
 * swaps the detail title when content is not open. It sizes refresh and preload counts by device
 * type. It also writes sync replacement slots into a newly loaded flow page. getPreLoadNumber
 * builds on getFlowRequestNum, and changeDetailTitle builds on findFirstFlowMainData.
 * handleReplaceFlowData maps each slot's 1-based replaceTargetPos onto the current page. When
 * loading more, that position is offset by the flow size already held in RecommendData.
 */
package com.hihonor.android.thememanager.logic.recommend

import android.text.TextUtils

import com.hihonor.android.support.R
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource

import unnamed.LogUtil

object FlowHelper {
    /**
     * 当flow流的个数为奇数个，加上底部尾部非流布局还可以有个更多第一次加载view
     */
    private const val FLOW_LOAD_MORE_VIEW_COUNT = 1
    private const val TAG = "FlowHelper"

    /**
     * A null mate always gives null, because no first slot is found and the title falls through to
     * mate?.title.
     */
    suspend fun changeDetailTitle(mate: SlotList?): String? {
        // 内容未开放且首个瀑布流数据为指定目标时替换标题
        return if (!TaskRecordSource().isContentOpen() && findFirstFlowMainData(mate?.list)?.targetId == "1007001") {
            ThemeHelper.getString(R.string.flow_view_content_no_open)
        } else {
            mate?.title
        }
    }

    /**
     * Returns the first slot that is neither a placeholder (flag empty or "0") nor a sync
     * replacement (position empty or "-1"). It returns null for a null or empty list, or when no
     * slot qualifies.
     */
    fun findFirstFlowMainData(dataList: List<Slot>?): Slot? {
        if (dataList == null) {
            return null
        } else {
            for (slot in dataList) {
                // 非placeholder数据且未替换同步的数据才是有效数据
                if ((TextUtils.isEmpty(slot.isPlaceholCard) || slot.isPlaceholCard == "0") &&
                    (TextUtils.isEmpty(slot.replaceTargetPos) || slot.replaceTargetPos == "-1")
                ) {
                    return slot
                }
            }
        }
        return null
    }

    /**
     * 瀑布流每次刷新和加载更多数量
     */
    fun getFlowRequestNum(): Int {
        return when (DeviceBox.getDeviceType()) {
            DeviceType.PhonePort -> {
                20
            }
            DeviceType.PhoneLand -> {
                20
            }
            DeviceType.FoldPort -> {
                30
            }
            DeviceType.FoldLand -> {
                30
            }
            DeviceType.PadPort -> {
                40
            }
            DeviceType.PadLand -> {
                40
            }
        }
    }

    /**
     * 瀑布流预加载数量：flow请求数量的一半加额外数据数量再加2
     * */
    fun getPreLoadNumber(extraDataNum: Int): Int {
        // For example, a phone requests 20, so with 3 extra items this gives 10 + 3 + 1 + 1 = 15.
        return getFlowRequestNum() / 2 + extraDataNum + FLOW_LOAD_MORE_VIEW_COUNT + 1
    }

    /**
     * 处理同步信息，目前只处理瀑布流内容
     */
    fun handleReplaceFlowData(
        target: Int,
        isLoadMore: Boolean,
        flowList: MutableList<Slot>,
        replaceList: List<Slot>?,
        mate: RecommendData,
    ) {
        if (replaceList == null) {
            return
        }
        for (slot in replaceList) {
            // Slots with a missing or non-numeric position are skipped, and positions count from
            // 1.
            val replaceTargetPos = slot.replaceTargetPos?.toIntOrNull() ?: continue
            if (replaceTargetPos < 1) {
                LogUtil.error(TAG, "replaceTargetPos must be positive: $replaceTargetPos")
                continue
            }
            LogUtil.debug(TAG, "handlerReplaceFlowData:$target:$replaceTargetPos:$isLoadMore")
            if (isLoadMore) {
                // 当前在load more场景
                val totalViewCount = mate.flow.getSize()
                val totalCount = totalViewCount + flowList.size
                LogUtil.info(TAG, "handlerReplaceFlowData loadMore:$target:$totalViewCount:$totalCount")
                // For example, with 20 slots already shown and 20 new ones, totalCount is 40.
                // Position 25 then goes to index 25 - 20 - 1 = 4, while positions 20 and 41 are
                // skipped.
                if (replaceTargetPos <= totalViewCount || replaceTargetPos > totalCount) {
                    // 第一次flow加载的坑不替换，只替换本次加载的flow数据, 超出请求个数不进行替换
                    continue
                }
                flowList[replaceTargetPos - totalViewCount - 1] = slot
            } else {
                LogUtil.debug(TAG, "handlerReplaceFlowData not loadMore:$target:${flowList.size}")
                // On a first load, position 1 maps to index 0, and positions beyond the page size
                // are left alone.
                if (replaceTargetPos <= 0 || replaceTargetPos > flowList.size) {
                    // 超出第一次请求个数不进行替换
                    continue
                }
                flowList[replaceTargetPos - 1] = slot
            }
        }
    }
}
