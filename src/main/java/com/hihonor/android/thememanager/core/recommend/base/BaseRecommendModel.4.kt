package com.hihonor.android.thememanager.core.recommend.base

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendFlowTitleMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendInertMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendListMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendLocalRefreshMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import kotlinx.coroutines.channels.Channel
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.PrefixLogHelper
import unnamed.SuffixLogHelper
import unnamed.ValueLogHelper

open class BaseRecommendModel(
    application: Application
) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "BaseRecommendModel"

        /** 顶部占位数据类型 */
        const val CHANNEL_INDEX_PRESET = -1

        /** 底部占位数据类型 */
        const val CHANNEL_INDEX_END = -2
    }

    private val countSource = DefaultCountSource()
    private val source = RecommendSource(countSource)

    /**
     * mate容器集合 <br />
     */
    private val mates = SparseArray<RecommendData>()

    /**
     * Reads messages until the channel is closed. A message is dropped when its version no longer
     * matches the current data or when onChannelExtra reports it as handled.
     */
    protected open suspend fun onChannel(target: Int, version: Int, channel: Channel<RecommendMsg>) {
        /** 当前列表数据 */
        val mate = mates[target]

        // 从连接通道中获取信息并处理数据
        for (msg in channel) {
            // 当前版本号不一致, 为数据无效
            if (!mate.checkVersion(version)) continue

            // 已被处理的消息
            if (onChannelExtra(msg, target, mate)) continue

            when (msg) {
                is RecommendListMsg -> {
                    // Slots of type 6 are stripped from every incoming list before anything else
                    // is added.
                    msg.list.removeAll { it.slotType == SlotList.onSlotIntType(6) }

                    if (msg.isRefresh) {
                        // Local preset themes are added only on refresh, and before the top
                        // placeholder, so the placeholder still ends up at index 0.
                        addLocalPresetTheme(target, msg.list)
                    }

                    val list = msg.list

                    /* 在顶部添加占位数据 */
                    list.add(0, SlotList().apply {
                        slotType = SlotList.onSlotIntType(CHANNEL_INDEX_PRESET)
                        // The top placeholder is hidden only when target is CHANNEL_INDEX_PRESET
                        // itself.
                        display = CHANNEL_INDEX_PRESET != target
                    })

                    // The list holds at least the top placeholder here, so last() cannot fail on
                    // an empty list.
                    with(list.last()) {
                        // 若末位为瀑布流, 则不插入placeHold
                        if ((slotType != SlotList.onSlotIntType(5))) {
                            // 如果存在瀑布流数据, 则不在列表中插入该类型数据
                            if (mate.waterSlotList.isNullOrEmpty()) {
                                list.add(SlotList().apply { slotType = SlotList.onSlotIntType(CHANNEL_INDEX_END) })
                            }
                        }
                    }
                    onAdInsertInChannel(target, list)

                    // Compares size with distinct count: 5 items with 4 distinct values logs true.
                    LogUtil2.debug(TAG, "onChannel data is repeat = ${list.size > list.toSet().size}")
                    // 更新数据
                    mate.mate.onChannelSubmit(list) {
                        showTopping(target)
                        presetChannelData[0] = null
                    }
                    LogHelper.logTwoInts(
                        "onChannel ListMsg ",
                        target,
                        " ",
                        list.size, TAG
                    )
                }
                is RecommendInertMsg -> {
                    val list = mate.mate.copy()

                    // Captured before any removal, so it reflects whether the current list was
                    // empty.
                    val delay = list.isEmpty()

                    // Taken before the removals below, so a trailing waterfall slot is still seen.
                    val last = list.lastOrNull()

                    list.removeAll { it.slotType == SlotList.onSlotIntType(-3) }

                    // A target of type 0 also clears every type 9 slot.
                    if (msg.sort.target.slotType == SlotList.onSlotIntType(0)) {
                        list.removeAll { it.slotType == SlotList.onSlotIntType(9) }
                    }

                    // 处理插入的offset
                    val offset = source.onSort(list, msg.sort)
                    // A negative offset drops this message without submitting anything.
                    if (offset < 0) continue

                    // 列表原本为空时先更新控制状态
                    if (delay) onControl(target, false, true)

                    // 插入到排序位置
                    list.add(offset, msg.sort.target)

                    // 在顶部插入占位
                    list.add(
                        0,
                        SlotList().apply {
                            slotType = SlotList.onSlotIntType(CHANNEL_INDEX_PRESET)
                            display = CHANNEL_INDEX_PRESET != target
                        }
                    )

                    // 原末位为瀑布流数据时, 置回末位
                    if (last != null && last.slotType == SlotList.onSlotIntType(5)) {
                        list.add(last)
                    } else if (mate.waterSlotList.isNullOrEmpty()) {
                        // 如果存在瀑布流数据, 则不在列表中插入该类型数据
                        list.add(SlotList().apply { slotType = SlotList.onSlotIntType(CHANNEL_INDEX_END) })
                    }
                    onAdInsertInChannel(target, list)

                    mate.mate.onChannelSubmit(list) {
                        showTopping(target)
                    }
                }

                is RecommendFlowTitleMsg -> {
                    // 数据拷贝
                    val list = mate.mate.copy()
                    // Old title slots are removed so the new title, appended at the end, is not
                    // duplicated.
                    list.removeAll { it.slotType == SlotList.onSlotIntType(2) }

                    list.add(
                        0,
                        SlotList().apply {
                            slotType = SlotList.onSlotIntType(CHANNEL_INDEX_PRESET)
                            display = CHANNEL_INDEX_PRESET != target
                        }
                    )

                    list.add(msg.title)

                    onAdInsertInChannel(target, list)
                    mate.mate.onChannelSubmit(list)
                    PrefixLogHelper.logInfo(target, "onChannel TitleMsg ", TAG)
                }

                is RecommendLocalRefreshMsg -> {
                    val list = mate.mate.copy()
                    msg.slotList?.let { slot ->
                        val slotId = slot.slotId

                        // Only the first slot with a matching slotId is replaced. An unknown
                        // slotId is inserted at index 0, ahead of the top placeholder.
                        val index = list.indexOfFirst { it.slotId == slotId }
                        if (index >= 0) {
                            list[index] = slot
                        } else {
                            list.add(0, slot)
                        }
                        ValueLogHelper.logInfo(
                            target,
                            "onChannel LocalRefreshMsg ",
                            ", slotId=",
                            slotId,
                            TAG
                        )
                    } ?: SuffixLogHelper.logInfo(target, "onChannel LocalRefreshMsg ", ", slotList is null", TAG)
                    // With a null slotList the copied list is still resubmitted unchanged.
                    onAdInsertInChannel(target, list)
                    mate.mate.onChannelSubmit(list)
                }
                else -> {}
            }
        }
    }
}
