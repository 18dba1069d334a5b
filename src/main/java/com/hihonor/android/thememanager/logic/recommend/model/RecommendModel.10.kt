package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.once
import com.hihonor.android.magicui.bean.Scroll
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.label.entity.ItemChild
import com.hihonor.android.thememanager.logic.recommend.FlowHelper
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBanner
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.search.entity.HotTextList
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.reflect.KFunction
import unnamed.ClickEventReporter
import unnamed.LogUtil2

open class RecommendModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "RecommendModel"
    }

    val listener: KFunction<Unit> = ::onCustomChanged

    val linkHeight = IntArray(2)


    @JvmField
    val countSource = DefaultCountSource()
    var hitopId: String? = null

    var deviceType: DeviceType = DeviceBox.deviceType

    val mates = SparseArray<RecommendData>()

    val hotTexts = MutableLiveData<HotTextList>()
    val INDEX_NOT_FOUND = -1
    val intent: LiveData<Intent> = MutableLiveData<Intent>()
    val myDownloadJump: LiveData<ThemeInfo> = MutableLiveData<ThemeInfo>()
    val control: LiveData<IntArray> = MutableLiveData<IntArray>()
    val more: LiveData<IntArray> = MutableLiveData<IntArray>()
    val reCheck: LiveData<Int> = MutableLiveData<Int>()
    val flowSlotListCheck: LiveData<Int> = MutableLiveData<Int>()
    val dialog: LiveData<Array<Any>> = MutableLiveData<Array<Any>>()
    private val _childClickListener = MutableLiveData<ItemChild>()
    val childClickListener: LiveData<ItemChild> = _childClickListener
    val move: LiveData<Array<Any>> = MutableLiveData<Array<Any>>()
    val flowExtraDataNum: LiveData<Int?> = MutableLiveData<Int?>()
    val recommendFmScrollY: LiveData<Scroll> = MutableLiveData<Scroll>()
    val blurEnable: LiveData<Boolean> = MutableLiveData<Boolean>()
    var init = false
    var currentTab: SecondTabBean = SecondTabBean()

    val searchSlot: LiveData<SlotList> = MutableLiveData<SlotList>()

    var currentPageId: Int? = null

    val availableCoins: LiveData<Int> = MutableLiveData<Int>()
    val closeQuestion: LiveData<Int> = MutableLiveData<Int>()

    //question滚动结束
    val endQuestionScroll: LiveData<Int> = MutableLiveData<Int>()

    val bannerSlot: LiveData<ImmersiveBanner> = MutableLiveData<ImmersiveBanner>()

    val autoCloseBubbleViewEvent: LiveData<String> = MutableLiveData<String>()

    val bottomFloat: LiveData<SlotList> = MutableLiveData<SlotList>()

    val bottomHeightFromOnResume: LiveData<Int> = MutableLiveData<Int>()

    fun bottomFlowTask(
        target: Int,
        isLoadMore: Boolean,
        sceneId: Int,
        pageRandomId: String?,
        flowList: MutableList<Slot>,
        slotList: SlotList?,
        pageId: Int,
        isNeedFeedBack: Boolean?
    ) {
        // With no slotList nothing is requested and the page data is not created.
        slotList?.let {
            viewModelScope.launch {
                // One RecommendData per pageId, created on first use and kept in mates, so every
                // request for a page shares its paging state and refreshing flag.
                val data = mates.get(pageId) ?: RecommendData().also {
                    mates.put(pageId, it)
                }
                // A refresh resets the page's request data before the refreshing guard, so the
                // reset still happens when this call is then dropped because another request for
                // the page is in flight.
                if (!isLoadMore) {
                    data.resetFlowRequestData()
                }
                // Only one flow request per page runs at a time; later calls return without
                // touching the page's list.
                if (data.refreshing) {
                    return@launch
                }
                data.refreshing = true

                // The slot list takes flowList before the tasks start, so all three tasks read the
                // same list.
                it.list = flowList
                //占位卡
                val placeholderList =
                    flowList.firstOrNull {
                        // Only the first supported slot marked "1" is used as the placeholder
                        // card.
                        it.isPlaceholCard == "1" && countSource.checkSlotForSupport(
                            it
                        )
                    }
                val placeHolderCard = async {
                    placeHolderCardTask(this@RecommendModel, placeholderList, it, target)
                }

                //替换卡 过滤后的替换slot集合
                val replaceSlotList =
                    flowList.filter {
                        // Blank and "-1" positions mean the slot replaces nothing.
                        !TextUtils.isEmpty(it.replaceTargetPos) && it.replaceTargetPos != "-1"
                                && countSource.checkSlotForSupport(it)
                    }
                val replaceSlot = async {
                    replaceCardTask(replaceSlotList, target, pageId, this@RecommendModel, it, data)
                }
                //排位
                val showRanking = getShowRanking(target)

                //瀑布流
                val flowTask = async {
                    flowTask(
                        this@RecommendModel, target, it, data, sceneId, pageRandomId, showRanking, isNeedFeedBack
                    )
                }
                // The placeholder result is stored on the page data before the flow result is
                // read, and the replace task finishes before the slots are merged below.
                data.placeHolderCardData = placeHolderCard.await()
                replaceSlot.await()
                val resultFlow = flowTask.await()
                // Key of the first result entry, 0 when there is none
                val flowKey = if (resultFlow.size() != 0) resultFlow.keyAt(0) else 0
                val slots =
                    if (resultFlow.size() != 0) resultFlow.get(flowKey) else null

                LogUtil2.info(
                    TAG,
                    "requestFlowData end:version: $target:$flowKey:$pageId"
                )
                // The placeholder goes at the head only on phones, only when the page allows a
                // default placeholder, and on load-more only while the page's flow is still empty.
                // Without a chosen placeholder card, an empty Slot is inserted.
                if (!slots.isNullOrEmpty()) {
                    if (!isLoadMore) {
                        // 首次加载时，手机上在头部补占位卡
                        if (data.showDefaultPlaceHolder) {
                            if (this@RecommendModel.deviceType == DeviceType.PhonePort
                                || this@RecommendModel.deviceType == DeviceType.PhoneLand
                            ) {
                                if (placeholderList != null && placeholderList.isPlaceholCard == "1") {
                                    slots.add(0, placeholderList)
                                } else {
                                    slots.add(0, Slot())
                                }
                            }
                        }
                    } else {
                        //翻页时，如果flow 是空的，建立占位卡
                        if ((data.flow.isEmpty())) {
                            if (data.showDefaultPlaceHolder) {
                                if (this@RecommendModel.deviceType == DeviceType.PhonePort
                                    || this@RecommendModel.deviceType == DeviceType.PhoneLand) {
                                    if (placeholderList != null && placeholderList.isPlaceholCard == "1") {
                                        slots.add(0, placeholderList)
                                    } else {
                                        slots.add(0, Slot())
                                    }
                                }
                            }
                        }
                    }
                    // Replace cards are merged after the placeholder is added, then the slots are
                    // submitted, appended on load-more.
                    FlowHelper.handleReplaceFlowData(target, isLoadMore, slots, replaceSlotList, data)
                    data.flow.onSubmit(slots, isLoadMore)
                    LogUtil2.info(
                        TAG,
                        "onFlowTask version target:$target pageId $pageId"
                    )
                }
                // Cleared whether or not slots arrived, so an empty result does not block the next
                // request for this page.
                data.refreshing = false

                // Key 0 and the result key are always notified, so an empty result notifies key 0
                // twice; key 4 is added only when no slots came back.
                onMore(pageId, 0, true)
                onMore(pageId, flowKey, true)
                if (slots.isNullOrEmpty()) {
                    onMore(pageId, 4, true)
                }
            }
        }
    }

    /**
     * Returning null makes clickFlowCard report the click without a parent item.
     */
    protected open fun getParentItemInfoForClick(): ItemInfo? {
        return null
    }

    suspend fun clickFlowCard(
        slot: Slot,
        position: Int,
        itemInfo: ItemInfo?,
        copyList: List<Slot>
    ) {
        LogUtil2.info(TAG, "onClickCollectionResources:${slot.resType}")
        val parentItemInfo = getParentItemInfoForClick()
        if (parentItemInfo != null) {
            ClickReportHelper.getInstance()
                .slotClick(slot, 5, itemInfo, position, parentItemInfo)
        } else {
            ClickReportHelper.getInstance().slotClick(slot, 5, itemInfo, position)
        }

        ClickEventReporter.reportClickResult(
            itemInfo,
            position,
            "recommend",
            5,
            slot.resType
        )
        // Types 1000 to 1002 open as collections; every other type opens as a single resource.
        when (slot.resType) {
            "1000", "1001", "1002" -> onClickCollectionResources(slot)
            else -> onClickSingleResource(slot, itemInfo, copyList)
        }
    }

    fun doItemChildClick(item: ItemChild) {
        _childClickListener.once(item)
    }

    fun filterGoldCoinsLinkInAmGroup(searchSlot: MutableLiveData<SlotList?>, slotList: SlotList?) {
        // A missing list, slot or URL falls back to an empty string, so parsing always gets a
        // value.
        val targetUrl = slotList?.list?.firstOrNull()?.targetUrl ?: ""
        val remoteType = Uri.parse(targetUrl).getQueryParameter("remoteType")
        // Inside the AM group a link with remoteType 1027 hides the slot by posting null;
        // otherwise the list is posted unchanged.
        if (remoteType == "1027" && AgreeRepo.isAMGroup()) {
            LogUtil2.info(TAG, "filterGoldCoinsLinkInAmGroup isAMGroup: true")
            searchSlot.postValue(null)
        } else {
            searchSlot.postValue(slotList)
        }
    }
}
