/*
 * Backs a search suggestion page for one resource type, chosen by searchType. It fetches a
 * hot-rank list and a suggestion list on the IO dispatcher and posts them to single-event
 * LiveData. It routes card clicks to ad removal, deeplinks, detail jumps or resource loaders
 * inherited from RecommendModel, reporting clicks through ClickReportHelper and
 * ClickEventReporter. Per-tab card data lives in mates, keyed by a tab's menuId. onTabTask builds
 * the one tab whose menuId is getAppPage(searchType), so searchType should be set before
 * onTabTask, and onListener runs only after that tab is the currentTab.
 */
package com.hihonor.android.thememanager.search.viewmodel

import android.app.Application
import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.Box
import com.hihonor.android.magicui.box.Box as MagicBox
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendAdRemoveMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.search.entity.GetSearchHotRankListBody
import com.hihonor.android.thememanager.search.entity.GetSearchSuggestionBody
import com.hihonor.android.thememanager.search.entity.SearchWord
import com.hihonor.android.thememanager.search.source.SearchProposalSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ClickEventReporter
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2
import unnamed.MultiTypeHandler
import unnamed.SingleLiveEvent
import unnamed.WallpaperListCache

/**
 * 搜索建议页：按资源类型区分 Tab，单页承载，类似推荐 Tab 模式。
 */
open class SearchProposalSlotVM(app: Application) : RecommendModel(app) {

    /** 供外部页面 Fragment 传入的搜索资源类型 */
    var searchType = 93

    /**
     * One source instance serves both the hot-rank request and the suggestion request for the
     * lifetime of the view model.
     */
    val searchProposalSource: SearchProposalSource = SearchProposalSource()
    /**
     * Written with postValue from an IO coroutine. It receives an empty list when suggestions are
     * gated off, and null when the source returns no entity.
     */
    private val _suggestionListEntity = SingleLiveEvent<List<String>>()
    val suggestionListEntity: LiveData<List<String>> = _suggestionListEntity

    /**
     * Receives the response's rankList. It becomes null when the source returns a null entity, so
     * observers must handle null as well as empty.
     */
    private val _searchHotRankListEntity = SingleLiveEvent<List<SearchWord>>()
    val searchHotRankListEntity: LiveData<List<SearchWord>> = _searchHotRankListEntity

    /**
     * Maps the current searchType to a page code. For example, searchType 2 gives 2220, and an
     * unmapped value such as 7 falls back to 2200. onTabTask uses the result as both targetId and
     * menuId of the single tab.
     */
    fun getAppPage(): Int = getAppPage(searchType)

    /**
     * Fire-and-forget: the result arrives only through searchHotRankListEntity. Calling it twice
     * launches two independent requests, and whichever finishes last is posted last.
     */
    fun getSearchHotRankList(resType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // The resource type 93 is sent as -1 and every other value passes through unchanged.
            // For example, 93 becomes -1 and 2 stays 2.
            val type = if (resType == 93) -1 else resType
            val sign = OnlineConfigData.sign()
            // The area label depends only on AgreeRepo.isAMGroup(), giving "amGroup" when true and
            // "normal" otherwise.
            val area = if (AgreeRepo.isAMGroup()) {
                "amGroup"
            } else {
                "normal"
            }
            val body = GetSearchHotRankListBody(sign, type, area)
            val entity = searchProposalSource.getSearchHotRankList(body)
            // A null entity posts null rather than leaving the previous list in place.
            _searchHotRankListEntity.postValue(entity?.rankList)
        }
    }

    /**
     * Like getSearchHotRankList, this reports only through its LiveData. The request is skipped
     * entirely when the gate below fails.
     */
    fun getSearchSuggestion(resType: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val type = if (resType == 93) -1 else resType
            val sign = OnlineConfigData.sign()
            // A TaskRecordSource is created on each call to read the content-open switch.
            val elementOpen = TaskRecordSource().isContentOpen()
            // When the content switch is off, or GrsHelper.isChina() is false, an empty list is
            // posted without any network request. Observers therefore still get a value and can
            // clear the suggestion UI.
            if (!elementOpen || !GrsHelper.isChina()) {
                val emptySug: MutableList<String> = ArrayList()
                _suggestionListEntity.postValue(emptySug)
            } else {
                // The third argument is passed as the constant 1. The type has already had 93
                // mapped to -1.
                val body = GetSearchSuggestionBody(sign, type, 1)
                val entity = searchProposalSource.getSearchSuggestion(body)
                // As with the rank list, a null entity results in null being posted.
                _suggestionListEntity.postValue(entity?.suggestionList)
            }
        }
    }

    /**
     * Dispatches a click by type. -3 removes an ad card at position. 5 handles a click on item
     * within the waterfall flow. Every other type looks up the card list at position in the
     * current tab's mate data and then the slot at item.
     */
    override fun onListener(type: Int, position: Int, item: Int) {
        LogUtil2.debug(TAG, "onListener, type=$type, position=$position , item = $item")
        // Runs on viewModelScope's default dispatcher because channel send suspends. Each
        // return@launch ends only this coroutine, leaving the click unhandled.
        viewModelScope.launch {
            // For -3, RecommendAdRemoveMsg(position) is sent to the current tab's sendChannel.
            // Nothing is sent when mates has no entry for currentTab.menuId.
            when (type) {
                -3 -> {
                    // 移除广告卡片
                    mates[currentTab.menuId]?.sendChannel?.send(
                        RecommendAdRemoveMsg(
                            position
                        )
                    )
                }
                // A waterfall click reads the slot from the flow list, not from the mate card
                // list, so position is ignored here and only item is used.
                5 -> {
                    // 瀑布流点击
                    var waterFallId = ""
                    var waterFallName = ""
                    val tabId: Int
                    // menuId of the current tab, read once so the lookup below and the fallback
                    // tab id agree.
                    val currentTabId: Int = currentTab.menuId
                    val dataMenu: RecommendData? = mates[currentTabId]
                    when {
                        // With a currentPageId, flow data comes from that page's entry, and the
                        // waterfall id and title come from the current tab's currentWaterfall.
                        // Without one, the current tab's own entry is used and the waterfall id
                        // stays empty.
                        currentPageId != null -> {
                            waterFallId = dataMenu?.currentWaterfall?.tabId ?: ""
                            waterFallName = mates[currentTab.menuId]?.currentWaterfall?.title
                                ?: ""
                            tabId = currentPageId ?: 0
                        }
                        else -> {
                            tabId = currentTabId
                        }
                    }
                    // The key is either currentPageId or the current tab's menuId, depending on
                    // the branch above.
                    val data: RecommendData? = mates[tabId]
                    // 获取首页流资源列表
                    val slotList: List<Slot>? = data?.flow?.copy()
                    // item must lie in 0 until the flow size. For example, with 5 slots, item 5 or
                    // -1 returns silently.
                    if (slotList == null || item < 0 || item >= slotList.size) {
                        return@launch
                    }
                    // The slot comes from a copy of the flow list. The waterfall fields set below
                    // modify this Slot object itself.
                    val slotWaterFall: Slot = slotList[item]
                    // Waterfall id and name are stamped only when an id was found, which happens
                    // only in the currentPageId branch.
                    if (!TextUtils.isEmpty(waterFallId)) {
                        slotWaterFall.waterFallId = waterFallId
                        slotWaterFall.waterFallName = waterFallName
                    }
                    // A var because a rank-list item click swaps it for the clicked ranked
                    // resource.
                    var localData: Parcelable? = slotWaterFall.localData
                    // Slots without a targetUrl are handled inside the app. Slots with a targetUrl
                    // go to the deeplink branch at the end.
                    if (MagicBox.isNull(slotWaterFall.targetUrl)) {
                        // Placeholder cards ("1") take their item info from the first
                        // placeHolderCardData entry. That info is null when the list is empty or
                        // absent.
                        if (slotWaterFall.isPlaceholCard == "1") {
                            // 占位卡片
                            val holderInfo: ItemInfo? =
                                data.placeHolderCardData?.firstOrNull()?.localData as ItemInfo?
                            clickFlowCard(slotWaterFall, item, holderInfo, slotList)
                            // Placeholder clicks are handed entirely to clickFlowCard, with no
                            // click report made here.
                            return@launch
                        }
                        // 替换卡片
                        if (TextUtils.isEmpty(slotWaterFall.replaceTargetPos) ||
                            slotWaterFall.replaceTargetPos == "-1"
                        ) {
                            // These resType and recommendResultType pairs go to clickFlowCard with
                            // the slot's own data: "1000" with 2, "1001" with 3, and "1002" with 4
                            // whose ranklist was not item-clicked. For example, "1002" with 4 and
                            // isRankItemClick true skips this and takes the rank-item path below.
                            if (((slotWaterFall.resType == "1000") && slotWaterFall.recommendResultType == 2) ||
                                ((slotWaterFall.resType == "1001") && slotWaterFall.recommendResultType == 3) ||
                                ((slotWaterFall.resType == "1002") && slotWaterFall.recommendResultType == 4 &&
                                    slotWaterFall.ranklist != null && !slotWaterFall.ranklist!!.isRankItemClick)
                            ) {
                                clickFlowCard(slotWaterFall, item, localData as ItemInfo?, slotList)
                                return@launch
                            }
                            // For a click inside a rank list, localData becomes the resource at
                            // rankItemClickPos. It becomes null when rankItemClickPos is null.
                            if (slotWaterFall.resType == "1002" &&
                                (slotWaterFall.ranklist?.isRankItemClick == true)
                            ) {
                                // 榜单内点击的资源
                                localData = slotWaterFall.ranklist?.rankItemClickPos?.let { pos ->
                                    slotWaterFall.ranklist?.rankListResourceList?.get(pos)
                                }
                            }
                            // A null localData yields a null itemInfo, which is still reported and
                            // passed on.
                            val itemInfo: ItemInfo? = localData as ItemInfo?
                            ClickReportHelper.getInstance().searchPageFlowSlotClick(
                                slotWaterFall,
                                type,
                                itemInfo,
                                item,
                                data.flowSlotList
                            )
                            // Reported under the page name "search_page" with the original type
                            // and the slot's resType.
                            ClickEventReporter.reportClickResult(
                                itemInfo,
                                item,
                                "search_page",
                                type,
                                slotWaterFall.resType
                            )
                            // Opens the single resource, passing the copied flow list as its
                            // context list.
                            onClickSingleResource(slotWaterFall, itemInfo, slotList)
                            return@launch
                        }
                        // A replaceTargetPos other than empty or "-1" means a replace card. Its
                        // info comes from replaceCardData at the same index item.
                        val itemInfo2: ItemInfo? = data.replaceCardData?.get(item)?.localData as ItemInfo?
                        clickFlowCard(slotWaterFall, item, itemInfo2, slotList)
                    } else {
                        // 跳转链接
                        AppDeeplinkHelper.startDeeplink(slotWaterFall)
                        // In the deeplink branch, the reported event type keeps the incoming type
                        // only for resType "1001". All other resTypes report 18.
                        val eventType = if (slotWaterFall.resType == "1001") {
                            type
                        } else {
                            18
                        }
                        // ClickReportHelper receives null item info here, while ClickEventReporter
                        // below receives the slot's localData.
                        ClickReportHelper.getInstance().searchPageFlowSlotClick(
                            slotWaterFall,
                            eventType,
                            null,
                            item,
                            data.flowSlotList
                        )
                        ClickEventReporter.reportClickResult(
                            localData as ItemInfo?,
                            item,
                            "search_page",
                            type,
                            slotWaterFall.resType
                        )
                    }
                }
                else -> {
                    // All remaining types work on the current tab's mate card lists, read from a
                    // copy.
                    val dataApply: RecommendData? = mates.get(currentTab.menuId)
                    val slots = dataApply?.mate?.copy()
                    // position must index an existing card list. Otherwise nothing happens, and no
                    // report is made.
                    if (slots != null && position >= 0 && position < slots.size) {
                        val slotListOnClickApply: SlotList = slots[position]
                        when (type) {
                            // Type 0: open a local theme.
                            0 -> {
                                // 本地主题
                                val slotList: List<Slot>? = slotListOnClickApply.list
                                // The upper bound for item comes from MultiTypeHandler.countSlots
                                // on the card list, not from the size of its slot list.
                                if (!slotList.isNullOrEmpty() && item >= 0 &&
                                    item < MultiTypeHandler.countSlots(slotListOnClickApply)
                                ) {
                                    // Below 20, as returned by getAvailableExternalMemorySize, the
                                    // click only shows a toast. No report is made and no intent is
                                    // emitted.
                                    if (ThemeHelper.getAvailableExternalMemorySize() < 20L) {
                                        // 存储空间不足
                                        onToast(2132019659)
                                    } else {
                                        // The cast to ThemeInfo throws for null or non-theme data.
                                        // The exception is caught and logged below, and the click
                                        // is dropped.
                                        try {
                                            val slot = slotListOnClickApply.list!![item]
                                            val themeInfo = slot.localData as ThemeInfo
                                            ClickReportHelper.getInstance().searchPageSlotClick(
                                                slot,
                                                type,
                                                themeInfo,
                                                item,
                                                slotListOnClickApply
                                            )
                                            ClickEventReporter.reportClickResult(
                                                themeInfo,
                                                item,
                                                "search_page",
                                                type,
                                                slot.resType
                                            )
                                            // Emits a one-shot intent built by countSource for
                                            // this local theme.
                                            Box.once(_intent, countSource.countIntentForLocalTheme(themeInfo))
                                        } catch (e: Exception) {
                                            ErrorLogger.logError("onListener: ", LogUtil2.printException(e), TAG)
                                        }
                                    }
                                }
                            }
                            // These types share one path. The click is reported, then either the
                            // resource is loaded by id or a deeplink is started.
                            1, 2, 3, 4, 13, 14 -> {
                                val slot = slotListOnClickApply.list
                                if (slot.isNullOrEmpty() || item < 0 || item >= MultiTypeHandler.countSlots(
                                        slotListOnClickApply
                                    )
                                ) {
                                    return@launch
                                }
                                val slotList: List<Slot> = slotListOnClickApply.list!!
                                val slotListOnClick = slotList[item]
                                // Without a targetUrl, reporting happens before
                                // onClickResourceById. With a targetUrl, the deeplink starts first
                                // and the reports follow.
                                if (MagicBox.isNull(slotListOnClick.targetUrl)) {
                                    // targetUrl为空
                                    ClickReportHelper.getInstance().searchPageSlotClick(
                                        slotListOnClick,
                                        type,
                                        null,
                                        item,
                                        slotListOnClickApply
                                    )
                                    ClickEventReporter.reportClickResult(
                                        slotListOnClick.localData as ItemInfo?,
                                        item,
                                        "search_page",
                                        type,
                                        slotListOnClick.resType
                                    )
                                    onClickResourceById(slotListOnClick)
                                } else {
                                    // targetUrl 存在
                                    AppDeeplinkHelper.startDeeplink(slotListOnClick)
                                    ClickReportHelper.getInstance().searchPageSlotClick(
                                        slotListOnClick,
                                        type,
                                        null,
                                        item,
                                        slotListOnClickApply
                                    )
                                    ClickEventReporter.reportClickResult(
                                        slotListOnClick.localData as ItemInfo?,
                                        item,
                                        "search_page",
                                        type,
                                        slotListOnClick.resType
                                    )
                                }
                            }
                            // Type 6 always acts on the first slot of the card, whatever item is.
                            // item is still passed to the reports as the position.
                            6 -> {
                                // 取卡片首个资源
                                val slotList: List<Slot>? = slotListOnClickApply.list
                                if (!slotList.isNullOrEmpty()) {
                                    val slot = slotListOnClickApply.list!![0]
                                    if (MagicBox.isNull(slot.targetUrl)) {
                                        ClickReportHelper.getInstance().searchPageSlotClick(
                                            slot,
                                            type,
                                            null,
                                            item,
                                            slotListOnClickApply
                                        )
                                        ClickEventReporter.reportClickResult(
                                            slot.localData as ItemInfo?,
                                            item,
                                            "search_page",
                                            type,
                                            slot.resType
                                        )
                                        onClickResourceById(slot)
                                    } else {
                                        // targetUrl存在
                                        AppDeeplinkHelper.startDeeplink(slot)
                                        ClickReportHelper.getInstance().searchPageSlotClick(
                                            slot,
                                            type,
                                            null,
                                            item,
                                            slotListOnClickApply
                                        )
                                        ClickEventReporter.reportClickResult(
                                            slot.localData as ItemInfo?,
                                            item,
                                            "search_page",
                                            type,
                                            slot.resType
                                        )
                                    }
                                }
                            }
                            else -> {
                                // item -1 is the "all" (more) action on the card rather than a
                                // click on one slot.
                                if (item == -1) {
                                    // 全部
                                    val slot = slotListOnClickApply.list
                                    // "All" requires a non-empty list and localMore exactly true.
                                    // A null localMore also returns.
                                    if (slot == null || slot.isEmpty() || slotListOnClickApply.localMore != true) {
                                        return@launch
                                    }
                                    val slotListOnClick = slotListOnClickApply.list!![0]
                                    ClickReportHelper.getInstance().searchPageSlotMoreClick(
                                        slotListOnClick,
                                        type,
                                        slotListOnClickApply.slotId
                                    )
                                    // serviceId is read only when localData is an ItemInfo and
                                    // resType is "1", and is 0 otherwise. For example, resType "1"
                                    // with serviceId -1 leads to countIntentForMore, while resType
                                    // "2" with data leads to the collection path.
                                    val serviceId = when {
                                        slotListOnClick.localData is ItemInfo && "1" == slotListOnClick.resType -> {
                                            (slotListOnClick.localData as ItemInfo).serviceId
                                        }
                                        else -> {
                                            0
                                        }
                                    }
                                    // Null first-slot data, or serviceId -1, opens the generic
                                    // "more" intent for the whole card.
                                    if (slotListOnClick.localData == null || serviceId == -1) {
                                        val intentInfo = countSource.countIntentForMore(slotListOnClickApply)
                                        Box.once(_intent, intentInfo)
                                    } else {
                                        val serviceIds: MutableList<String> = ArrayList()
                                        // Only for "1005" and "1006" are the serviceIds of every
                                        // slot holding an ItemInfo collected as strings. Other
                                        // resTypes pass an empty list.
                                        if ("1005" == slotListOnClick.resType ||
                                            "1006" == slotListOnClick.resType
                                        ) {
                                            val slotList: List<Slot>? = slotListOnClickApply.list
                                            if (slotList != null) {
                                                for (slotItem: Slot in slotList) {
                                                    val info: ItemInfo? =
                                                        slotItem.localData as? ItemInfo
                                                    info?.let { serviceIds.add(it.serviceId.toString()) }
                                                }
                                            }
                                        }
                                        // The first slot, the collected ids and the card list are
                                        // handed to the collection handler.
                                        onClickCollectionResources(
                                            slotListOnClick, serviceIds,
                                            slotListOnClickApply
                                        )
                                    }
                                    return@launch
                                }
                                // item 点击
                                val slotList: List<Slot>? = slotListOnClickApply.list
                                // The same bounds rule as the other item clicks applies: 0 up to
                                // countSlots of the card, with an empty or null list returning.
                                if (slotList.isNullOrEmpty() || item < 0 ||
                                    item >= MultiTypeHandler.countSlots(slotListOnClickApply)
                                ) {
                                    return@launch
                                }
                                // Read once here and then used to choose between the local-data
                                // path and loading by id.
                                val localData: Parcelable? = slotList[item].localData

                                // targetUrl不为空
                                if (!MagicBox.isNull(slotList[item].targetUrl)) {
                                    // With a targetUrl, the deeplink always wins, whatever
                                    // localData holds, and the method returns after reporting.
                                    AppDeeplinkHelper.startDeeplink(slotList[item])
                                    ClickReportHelper.getInstance().searchPageSlotClick(
                                        slotList[item],
                                        type,
                                        null,
                                        item,
                                        slotListOnClickApply
                                    )
                                    ClickEventReporter.reportClickResult(
                                        slotList[item].localData as ItemInfo?,
                                        item,
                                        "search_page",
                                        type,
                                        slotList[item].resType
                                    )
                                    // Stops here so the local-data handling below does not also
                                    // run.
                                    return@launch
                                }
                                // targetUrl为空
                                if (localData != null) {
                                    // Non-null local data is treated as an ItemInfo for both
                                    // resType paths below.
                                    val itemInfo = localData as ItemInfo
                                    // resType "1010" is split by its concrete data: WallPaperInfo
                                    // goes to the wallpaper intent, and anything else is emitted
                                    // as a ThemeInfo download jump.
                                    if (slotList[item].resType == "1010") {
                                        ClickReportHelper.getInstance().searchPageSlotClick(
                                            slotList[item],
                                            type,
                                            itemInfo,
                                            item,
                                            slotListOnClickApply
                                        )
                                        ClickEventReporter.reportClickResult(
                                            slotList[item].localData as ItemInfo?,
                                            item,
                                            "search_page",
                                            type,
                                            slotList[item].resType
                                        )
                                        // The card's full slot list is saved to WallpaperListCache
                                        // before the wallpaper intent is computed and emitted.
                                        if (localData is WallPaperInfo) {
                                            WallpaperListCache.getInstance()
                                                .saveSlotList(slotListOnClickApply.list)
                                            val intentInfo = countSource.countIntentForWall(
                                                itemInfo
                                            )
                                            // A null intent from countIntentForWall means nothing
                                            // is emitted, although the click was already reported.
                                            if (intentInfo != null) {
                                                Box.once(_intent, intentInfo)
                                            }
                                        } else {
                                            // Non-wallpaper "1010" data is emitted once on
                                            // _myDownloadJump as a ThemeInfo.
                                            Box.once(
                                                _myDownloadJump,
                                                localData as ThemeInfo
                                            )
                                        }
                                    } else {
                                        // Every other resType with local data opens the single
                                        // resource, passing the card's list as context.
                                        ClickReportHelper.getInstance().searchPageSlotClick(
                                            slotList[item],
                                            type,
                                            itemInfo,
                                            item,
                                            slotListOnClickApply
                                        )
                                        ClickEventReporter.reportClickResult(
                                            slotList[item].localData as ItemInfo?,
                                            item,
                                            "search_page",
                                            type,
                                            slotList[item].resType
                                        )
                                        onClickSingleResource(
                                            slotList[item], itemInfo,
                                            slotListOnClickApply.list
                                        )
                                    }
                                } else {
                                    // localData为空去请求资源
                                    ClickReportHelper.getInstance().searchPageSlotClick(
                                        slotList[item],
                                        type,
                                        null,
                                        item,
                                        slotListOnClickApply
                                    )
                                    ClickEventReporter.reportClickResult(
                                        slotList[item].localData as ItemInfo?,
                                        item,
                                        "search_page",
                                        type,
                                        slotList[item].resType
                                    )
                                    // With no local data, the resource is requested by the slot's
                                    // id after reporting.
                                    onClickResourceById(slotList[item])
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the page's single tab. loadSlot receives the new tab so the caller can load its
     * content.
     */
    fun onTabTask(loadSlot: (SecondTabBean) -> Unit) {
        viewModelScope.launch {
            // Change checks against the current top activity run before any tab state is touched.
            onCheckChanges(ActivityMgr.getTopActivity())
            // 初始化tab
            if (!tabs.isEmpty()) {
                // On a repeat call the old tab is dropped and every mates entry is reset, with
                // empty mate and flow lists submitted. On the first call tabs is empty and this
                // step is skipped.
                tabs.clear()
                val matesSize = mates.size()
                for (i in 0 until matesSize) {
                    mates.keyAt(i)
                    val data: RecommendData = mates.valueAt(i)
                    data.onReset()
                    data.mate.onChannelSubmit(ArrayList())
                    data.flow.onSubmit(ArrayList(), false)
                }
            }

            // The only tab gets targetId and menuId equal to getAppPage(). Its mates entry and
            // currentTab lookups are therefore keyed by that page code, for example 2200 for
            // searchType 93.
            val tab0 = SecondTabBean()
            tab0.targetId = getAppPage()
            tab0.menuId = getAppPage()
            tabs.add(tab0)

            // 加载首个Fragment
            loadSlot(tab0)
            // currentTab is assigned only after loadSlot returns, so code inside loadSlot still
            // sees the previous currentTab.
            currentTab = tab0

            // 选择第一个
            Box.delayOnce(_tab, false)
        }
    }

    /**
     * Page codes used when reporting the search page, one per search resource type.
     */
    companion object {
        const val TAG = "SearchProposalSlotVM"

        const val SEARCH_PROPOSAL_TYPE_SYNTHESIS = 2200

        const val SEARCH_PROPOSAL_TYPE_THEME = 2210

        const val SEARCH_PROPOSAL_TYPE_WALLPAPER = 2220

        const val SEARCH_PROPOSAL_TYPE_AOD = 2230

        const val SEARCH_PROPOSAL_TYPE_FONT = 2240

        const val SEARCH_PROPOSAL_TYPE_LIVE_WALLPAPER = 2250

        const val SEARCH_PROPOSAL_TYPE_WIDGET = 2290

        const val SEARCH_PROPOSAL_TYPE_ICON = 2291

        const val SEARCH_PROPOSAL_TYPE_TAB_RINGTONE = 2292

        const val SEARCH_PROPOSAL_VIDEO_RINGTONE = 2293

        // 搜索页各分类Tab上报app页面
        @JvmStatic
        fun getAppPage(searchType: Int): Int {
            // Each known searchType maps to one page code: for example 1 to 2210 and 96 to 2293.
            // Both 93 and any unlisted value give 2200.
            return when (searchType) {
                93 -> SEARCH_PROPOSAL_TYPE_SYNTHESIS
                1 -> SEARCH_PROPOSAL_TYPE_THEME
                2 -> SEARCH_PROPOSAL_TYPE_WALLPAPER
                3 -> SEARCH_PROPOSAL_TYPE_AOD
                4 -> SEARCH_PROPOSAL_TYPE_FONT
                5 -> SEARCH_PROPOSAL_TYPE_LIVE_WALLPAPER
                90 -> SEARCH_PROPOSAL_TYPE_WIDGET
                91 -> SEARCH_PROPOSAL_TYPE_ICON
                95 -> SEARCH_PROPOSAL_TYPE_TAB_RINGTONE
                96 -> SEARCH_PROPOSAL_VIDEO_RINGTONE
                else -> SEARCH_PROPOSAL_TYPE_SYNTHESIS
            }
        }
    }
}
