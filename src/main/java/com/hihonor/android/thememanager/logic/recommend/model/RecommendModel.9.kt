package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.AdsRequestSource
import com.hihonor.android.thememanager.app.runOnMainThread
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.logic.recommend.RecommendQuestionManager
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendAdMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendQuestionnaireRemoveMsg
import com.hihonor.hm.cem_sdk.QuestionnaireEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.SendChannel
import unnamed.LogUtil2
import unnamed.SingleLiveEvent

open class RecommendModel(application: Application) : AndroidViewModel(application) {
    private var hitopId: String? = null
    private var isFromLockScreen = false
    private val adSdkSource = AdsRequestSource()
    val mates = SparseArray<RecommendData>()
    private val INDEX_NOT_FOUND = -1
    private val _viewTree = MutableLiveData<String>()
    private val _refresh = MutableLiveData<Int>()
    private val _span = SingleLiveEvent<IntArray>()
    private val _resourceSpace = MutableLiveData<Int>()
    private val _endQuestionScroll = MutableLiveData<Int>()

    internal suspend fun onRefresh(target: Int) {
        mates[target].refreshing = false
        Box.delayOnce(_refresh, target)
    }

    internal fun onResourceSpace(size: Int) {
        _resourceSpace.postValue(size)
    }

    internal fun onSpan(target: Int, span: Int) {
        // Packed as [target, span] so one event carries both values.
        _span.postValue(intArrayOf(target, span))
    }

    private fun queryQuestionnaire(cemEntry: QuestionnaireEntry, target: Int, newPosition: String?) {
        /**
         * CEM SDK 问卷初始化，查询问卷总入口
         */
        LogUtil2.info("RecommendModel", "queryQuestionnaire start")
        cemEntry.fetch(QueryQuestionnaireCallback(newPosition, target, cemEntry))
    }

    private fun questionnaireAddInChannel(
        target: Int,
        list: MutableList<SlotList>?,
        start: Int,
        end: Int,
        flowTitleIsVisible: Boolean
    ) {
        //打印插入范围
        LogUtil2.info("RecommendModel", "questionnaireAddInChannel location:$start - $end ------ target:$target")
        //列表真正的插入位置
        var insertIndex = -1
        if (list.isNullOrEmpty()) {
            LogUtil2.info("RecommendModel", "questionnaireAddInChannel list empty")
            return
        }
        // end must be a valid index. If start > end, the scan below is skipped and nothing is
        // inserted.
        if (start < 0 || end >= list.size) {
            LogUtil2.info("RecommendModel", "questionnaireAddInChannel start or end invalid")
            return
        }
        //列表中已有问卷卡片时不再插入
        if (list.any { it.slotType == SlotList.onSlotIntType(-4) }) {
            LogUtil2.info("RecommendModel", "list includes questionnaires")
            return
        }

        //获取本地缓存的问卷列表
        val questionnaireList = RecommendQuestionManager.getEntriesByTarget(target)
        val questionnaireListIsNullOrEmpty = questionnaireList.isNullOrEmpty()
        //若问卷缓存列表为空，不做任务处理
        if (questionnaireListIsNullOrEmpty) {
            LogUtil2.info("RecommendModel", "queryQuestionnaireList is isNullOrEmpty")
            return
        }
        //过滤后的列表（过滤掉各种无法插入卡片的卡位)
        val filteredList = list.filter {
            it.slotType != SlotList.onSlotIntType(-3)
                    && it.slotType != SlotList.onSlotIntType(-2)
                    && it.slotType != SlotList.onSlotIntType(-1)
                    && it.slotType != SlotList.onSlotIntType(-4)
        }
        val flowIndex = list.indexOfFirst { it.slotType == SlotList.onSlotIntType(5) }
        val otherFlowIndex = list.indexOfFirst { it.slotType == SlotList.onSlotIntType(-2) }
        // Nothing is inserted when the range starts at or below the first flow card.
        if (flowIndex != -1 && start >= flowIndex) {
            LogUtil2.info("RecommendModel", "queryQuestionnaireList start >= flowIndex")
            return
        }
        //问卷插入结尾
        val endIsLast = if (flowIndex == INDEX_NOT_FOUND && otherFlowIndex == INDEX_NOT_FOUND) {
            end == list.size - 1
        } else if (flowIndex != INDEX_NOT_FOUND && otherFlowIndex != INDEX_NOT_FOUND) {
            end == list.size - 3
        } else {
            end == list.size - 2
        }
        var position = INDEX_NOT_FOUND
        var searchIndex = start
        if (start <= end) {
            // Scans start..end inclusive, skipping types -3, -2, -1 and -4. It stops at the first
            // card whose following position has a cached entry. If none matches, insertIndex stays
            // -1.
            loop@ while (true) {
                if (searchIndex >= 0 && searchIndex < list.size) {
                    if (!(list[searchIndex].slotType == SlotList.onSlotIntType(-3)
                                || list[searchIndex].slotType == SlotList.onSlotIntType(-2)
                                || list[searchIndex].slotType == SlotList.onSlotIntType(-1)
                                || list[searchIndex].slotType == SlotList.onSlotIntType(-4))
                    ) {
                        // i is the card's index among insertable cards only. So i+1 is the entry
                        // position that follows it. For example, if filtered index 2 is found, the
                        // entry at position 3 is looked up, and the card goes right after
                        // searchIndex in the full list.
                        var i = filteredList.indexOf(list[searchIndex])
                        if (i >= 0) {
                            // Only at the last insertable card is position 0 tried first, before
                            // the following position.
                            if (searchIndex == end && endIsLast) {
                                //拿占位卡片的第一个位置
                                if (RecommendQuestionManager.getEntryByTargetAndPosition(target, 0) != null) {
                                    RecommendQuestionManager.removeEntry(target, i+1)
                                    insertIndex = searchIndex+1
                                    position = 0
                                    break@loop
                                }
                                //取占位卡片后一位
                                i++
                                if (RecommendQuestionManager.getEntryByTargetAndPosition(target, i) != null) {
                                    position = i
                                    insertIndex = searchIndex+1
                                    break@loop
                                }
                            } else {
                                //拿占位卡片后一位
                                i++
                                if (RecommendQuestionManager.getEntryByTargetAndPosition(target, i) != null) {
                                    position = i
                                    insertIndex = searchIndex+1
                                    break@loop
                                }
                            }
                        } else {
                            LogUtil2.error("RecommendModel", "filteredList i < 0")
                        }
                    }
                } else {
                    LogUtil2.error("RecommendModel", "index " + searchIndex + " invalid")
                }
                if (searchIndex == end) {
                    break
                }
                searchIndex++
            }
        }

        val listSize = list.size
        val flowListSize = filteredList.size
        LogUtil2.info("RecommendModel",
            "queryQuestionnaireList position = " + position + ", insertIndex = " + insertIndex
                        + ", endIsLast = " + endIsLast + ", flowIndex = " + flowIndex
                        + ", listSize = " + listSize + ", flowListSize = " + flowListSize
        )
        //问卷需要展示，且插入位置在有效范围内
        if (insertIndex > 0 && insertIndex < list.size) {
            //CEM 问卷卡位
            val questionSlot = SlotList()
            questionSlot.slotType = SlotList.onSlotIntType(-4)
            // The entry position travels as slotId. removeQuestionnaire parses it back with toInt,
            // so it must stay a decimal integer string, or NumberFormatException is thrown.
            questionSlot.slotId = position.toString()
            questionSlot.appPage = target
            list.add(insertIndex, questionSlot)
            //插入问卷卡片，把滑动位置移动到问卷列表的顶部
            if (flowTitleIsVisible) {
                // Scrolling to the questionnaire is requested only while the flow title is
                // visible.
                Box.once(_endQuestionScroll, target)
            }
        } else {
            LogUtil2.info("RecommendModel", "queryQuestionnaireList insertIndex = $insertIndex invalid listSize = ${list.size}")
        }
    }

    internal suspend fun remoteAdConfig(target: Int, version: Int, sendChannel: SendChannel<RecommendMsg>? = null) {
        val rules = adSdkSource.getAdvertisementRule(1, target)
        LogUtil2.info("RecommendModel", "remoteAdConfig rules:$rules")
        // No rules, or a rule saying no home ad, ends the request without loading.
        if (rules == null || !AdStrategy.isNeedShowHomePageAd(rules.hitAdvertisement)) return
        val result = loadHomeAd(target, rules)
        // The ad message is sent only if loading succeeded and checkVersion accepts the version
        // this request started with.
        if (result && mates[target].checkVersion(version)) {
            sendChannel?.send(RecommendAdMsg())
        }
    }

    internal fun removeQuestionnaire(newPosition: String?, target: Int) {
        if (newPosition != null) {
            // The cache entry is removed on the main thread. The remove message goes through the
            // data's channel, and nothing is sent when no data exists for target.
            runOnMainThread { RecommendQuestionManager.removeEntry(target, newPosition.toInt()) }
        }
        viewModelScope.launch {
            val data = mates[target]
            if (data != null && newPosition != null) {
                data.sendChannel?.send(RecommendQuestionnaireRemoveMsg(newPosition.toInt()))
            }
        }
        onCloseQuestion(target)
    }

    internal suspend fun setFlowPreloadNum(target: Int, flow: SlotList?) {
        // The preload count is set on the main thread. A null flow does nothing.
        withContext(Dispatchers.Main) {
            flow?.setFlowPreloadNum(this@RecommendModel, target)
        }
    }

    internal fun startDeepLink(slot: Slot?) {
        // Lock-screen launches use the locked-device deeplink path.
        if (isFromLockScreen) {
            AppDeeplinkHelper.startDeeplinkWhenLocked(slot)
        } else {
            AppDeeplinkHelper.startDeeplink(slot)
        }
    }
}
