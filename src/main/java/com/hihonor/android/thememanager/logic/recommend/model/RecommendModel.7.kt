package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotList.Companion.onSlotIntType
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendAdMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendAdRemoveMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendFlowTitleMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendInertMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendListMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendQuestionnaireMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendQuestionnaireRemoveMsg
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import kotlinx.coroutines.channels.Channel
import unnamed.LogFormatHelper
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MethodDispatchFunction
import unnamed.MultiTypeHandler
import unnamed.RecommendCallback
import unnamed.RecommendModelSupplier
import unnamed.RemovalPredicate

/**
 * 推荐界面的模型，提供数据发射支持
 */
open class RecommendModel(application: Application) : AndroidViewModel(application) {

    private val mates = SparseArray<RecommendData>()

    private val source = RecommendSource(countSource)

    // 处理通知
    suspend fun onChannel(channelType: Int, version: Int, channel: Channel<RecommendMsg>) {
        // The entry is read once, before the loop, so every message on this channel works on the
        // same RecommendData.
        val mate = mates.get(channelType)
        LogUtil2.info("RecommendModel","CASE_LOADING: onChannel enter, target=$channelType, version=$version")
        // The loop suspends between messages and ends only when the channel is closed or the
        // coroutine is cancelled, so this call lasts as long as the channel stays open.
        for (recommendMsg in channel) {
            LogUtil2.info("RecommendModel","CASE_LOADING: onChannel received msg=${recommendMsg.javaClass.simpleName}")
            // A message whose version fails this check is still taken from the channel and then
            // dropped without any submit.
            if (mate.checkVersion(version)) {
                when (recommendMsg) {
                    is RecommendListMsg -> {
                        val listMsg = recommendMsg
                        listMsg.list.removeAll(RemovalPredicate(21))
                        if (listMsg.isRefresh) {
                            // Preset themes are added only on refresh, after the type-21 filter
                            // and before the header. The header therefore stays first.
                            addLocalPresetTheme(channelType, listMsg.list)
                        }
                        listMsg.list.add(
                            0,
                            SlotList().apply {
                                slotType = onSlotIntType(-1)
                                // The header is hidden only for channel -1.
                                display = channelType != -1
                            }
                        )
                        // The list cannot be empty here because the -1 header was just inserted at
                        // index 0, so last() does not throw.
                        val lastRecommendData = listMsg.list.last()
                        // 最后一个元素不是类型5且waterSlotList为空时，在末尾追加类型-2的条目
                        val insertSlotAddCondition = lastRecommendData.slotType !=
                            onSlotIntType(5) && (mate.waterSlotList.isNullOrEmpty())
                        // The -2 tail is added only when the list does not already end with type 5
                        // and waterSlotList is null or empty.
                        if (insertSlotAddCondition) {
                            listMsg.list.add(
                                SlotList().apply {
                                    slotType = onSlotIntType(-2)
                                }
                            )
                        }
                        // 广告
                        adAddInChannel(channelType, listMsg.list)
                        // The set is built only for the duplicate log below. It relies on SlotList
                        // equality.
                        val src = listMsg.list.toSet()
                        LogUtil2.debug("RecommendModel", "onChannel data is repeat = " + (src.size < listMsg.list.size))
                        mate.mate.onChannelSubmit(
                            listMsg.list,
                            RecommendCallback(this, channelType, 3)
                        )
                        onControl(channelType, listMsg.list.isEmpty())
                        LogFormatHelper.logTwoValues(
                            "CASE_LOADING: onChannel ListMsg submitted, target=",
                            channelType,
                            ", list.size=",
                            listMsg.list.size,
                            "RecommendModel"
                        )
                        LogFormatHelper.logTwoValues("onChannel ListMsg ", channelType, " ", listMsg.list.size, "RecommendModel")
                    }

                    is RecommendInertMsg -> {
                        // The empty flag and the last item are captured before any removal, so
                        // they describe the data that was last submitted.
                        val dataset = mate.mate.copy()
                        val isEmpty = dataset.isEmpty()
                        val lastViewType = dataset.lastOrNull()

                        dataset.removeAll(RemovalPredicate(22))
                        if (recommendMsg.sort.target.slotType == onSlotIntType(0)) {
                            dataset.removeAll(MethodDispatchFunction(26))
                        }

                        // 在数据集合中插入推荐数据
                        val index = source.onSort(dataset, recommendMsg.sort)
                        // A negative index means there is nowhere to insert. The message is
                        // skipped, and neither onControl nor a submit happens.
                        if (index < 0) {
                            continue
                        }
                        // onControl is told about the switch from empty to filled only when the
                        // previous dataset had no items.
                        if (isEmpty) {
                            onControl(channelType, false, true)
                        }
                        // The target is inserted before the header is added at index 0. So index
                        // counts positions in the dataset without the header, and the header then
                        // shifts every item by one.
                        dataset.add(index, recommendMsg.sort.target)
                        // 头部插入类型-1的条目
                        dataset.add(0, SlotList().apply {
                            slotType = onSlotIntType(-1)
                            display = channelType != -1
                        })
                        // 原始数据最后一条为类型5时，将其加回末尾
                        if (lastViewType != null && lastViewType.slotType == onSlotIntType(5)) {
                            // The type-5 item is added back at the end so it stays last after the
                            // new item and the header are inserted.
                            dataset.add(lastViewType)
                        } else if (mate.waterSlotList.isNullOrEmpty()) {
                            dataset.add(
                                SlotList().apply {
                                    slotType = onSlotIntType(-2)
                                }
                            )
                        }
                        // 广告
                        adAddInChannel(channelType, dataset)
                        mate.mate.onChannelSubmit(dataset, RecommendModelSupplier(this, channelType, 2))
                    }

                    is RecommendFlowTitleMsg -> {
                        val dataset = mate.mate.copy()
                        dataset.removeAll(MethodDispatchFunction(27))
                        // 头部插入类型-1的条目
                        dataset.add(0, SlotList().apply {
                            slotType = onSlotIntType(-1)
                            display = channelType != -1
                        })
                        // add FLOW_TITLE
                        dataset.add(recommendMsg.title)
                        // 广告
                        adAddInChannel(channelType, dataset)
                        mate.mate.onChannelSubmit(dataset)
                        LogHelper.logWithValue(channelType, "onChannel TitleMsg ", "RecommendModel")
                    }

                    is RecommendAdMsg -> {
                        // 仅加载全部后执行后续方案
                        if (mate.finish) {
                            val listData = mate.mate.copy()
                            // An empty copy is not submitted, so no ads are placed into a list
                            // that has not loaded yet.
                            if (listData.size != 0) {
                                adAddInChannel(channelType, listData)
                                mate.mate.onChannelSubmit(listData, RecommendCallback(this, channelType, 0))
                            }
                        }
                    }

                    is RecommendAdRemoveMsg -> {
                        val listData = mate.mate.copy()
                        if (listData.size != 0) {
                            LogUtil2.info("RecommendModel", "RecommendAdRemoveMsg:$channelType")
                            val size = listData.size
                            // This bounds check keeps removeAt from throwing. The slot is removed
                            // only when it is a type -3 entry.
                            if (recommendMsg.index in 0..<size) {
                                if (listData[recommendMsg.index].slotType == onSlotIntType(-3)
                                ) {
                                    listData.removeAt(recommendMsg.index)
                                    mate.mate.onChannelSubmit(listData, RecommendModelSupplier(this, channelType, 0))
                                }
                            }
                        }
                    }

                    is RecommendQuestionnaireMsg -> {
                        // 仅加载全部后执行后续方案
                        if (mate.finish) {
                            val listData = mate.mate.copy()
                            if (listData.size != 0) {
                                questionnaireAddInChannel(
                                    channelType,
                                    listData,
                                    recommendMsg.start,
                                    recommendMsg.end,
                                    recommendMsg.flowTitleIsVisible
                                )
                                mate.mate.onChannelSubmit(listData, RecommendCallback(this, channelType, 1))
                            }
                        }
                    }

                    is RecommendQuestionnaireRemoveMsg -> {
                        val listData = mate.mate.copy()
                        if (listData.size != 0) {
                            // A newPosition of -1 removes every item that matches predicate 20.
                            // Any other value removes only the first type -4 item whose slotId
                            // equals that number as text. For example, newPosition 3 matches
                            // slotId "3".
                            if (recommendMsg.newPosition == -1) {
                                listData.removeAll(RemovalPredicate(20))
                                mate.mate.onChannelSubmit(listData, RecommendCallback(this, channelType, 2))
                            } else {
                                val indexToRemove = listData.indexOfFirst {
                                    it.slotId == recommendMsg.newPosition.toString() &&
                                        it.slotType == onSlotIntType(-4)
                                }
                                // When nothing matches, the list is left unchanged and nothing is
                                // submitted.
                                if (indexToRemove != -1) {
                                    LogUtil2.info("RecommendModel", "indexToRemove = $indexToRemove")
                                    listData.removeAt(indexToRemove)
                                    mate.mate.onChannelSubmit(listData, RecommendModelSupplier(this, channelType, 1))
                                } else {
                                    MultiTypeHandler.logPosition(recommendMsg.newPosition, "No element found matching the criteria at position ", "RecommendModel")
                                }
                            }
                        } else {
                            // An empty list is never changed or submitted here.
                            LogUtil2.error("RecommendModel", "Size is 0")
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    companion object
}
