package com.hihonor.android.thememanager.core.recommend.base

import android.app.Application
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.once
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.systemsetting.LocalImageWallpaperHelper
import kotlinx.coroutines.launch
import unnamed.ClickEventReporter
import unnamed.ErrorLogger
import unnamed.KindDispatcher
import unnamed.LogUtil
import unnamed.SlotListUtils
import unnamed.WallpaperListCache

/**
 * View model that turns recommend-page clicks into deeplinks, click reports and navigation
 * intents. type picks the card kind, position the row and item the slot within it.
 */
open class BaseRecommendModel(application: Application) : AndroidViewModel(application) {
    /**
     * Only a value above 0 counts as set; 0 falls through to currentPageId and then to the current
     * tab.
     */
    open var currentTargetId: Int = 0
    /**
     * null means no page id; any non-null value, including 0, takes priority over the current tab
     * for type 5.
     */
    open var currentPageId : Int ?= null
    private val intent : LiveData<Intent> = _intent
    open fun onListener(type: Int, position: Int, item: Int) {
        LogUtil.debug("BaseRecommendModel", "onListener, type=${type}, position=$position , item = ${item}")
        viewModelScope.launch {
            // A true result consumes the click, so nothing below runs for it.
            if (onListenerExtra(type, position, item)) {
                return@launch
            }
            when (type) {
                5 ->{
                        var waterFallId = ""
                        var waterFallName = ""
                        // The id is chosen in this order: currentTargetId, then currentPageId,
                        // then currentTab.menuId. In the currentPageId branch the waterfall tab id
                        // and title come from the current tab's entry, while the slot list comes
                        // from currentPageId's entry.
                        val id = if (currentTargetId > 0) {
                            mates[currentTargetId]?.let {
                                waterFallId = it.currentWaterfall?.tabId?:""
                                waterFallName = it.currentWaterfall?.title?:""
                            }
                            currentTargetId
                        } else if (currentPageId != null) {
                            mates[currentTab.menuId]?.let {
                                waterFallId = it.currentWaterfall?.tabId?:""
                                waterFallName = it.currentWaterfall?.title?:""
                            }
                            currentPageId ?: 0
                        } else {
                            currentTab.menuId
                        }
                        mates[id]?.let {
                            it.flow?.run {
                                // The bounds check and the read both use this copy, so item is
                                // checked against the list it is read from. A negative or too
                                // large item ends the click silently, with no report.
                                val mate = copy()
                                if (item < 0 || item >= mate.size) {
                                    return@run
                                }
                                val slot = mate[item]
                                // An empty waterfall id leaves the slot's own waterfall fields
                                // unchanged.
                                if (!TextUtils.isEmpty(waterFallId)) {
                                    slot.waterFallId = waterFallId
                                    slot.waterFallName = waterFallName
                                }
                                var iData = slot.localData
                                // Branch order matters: a non-null targetUrl wins over the
                                // placeholder, replace, flow-card and rank checks below.
                                if (!Box.isNull(slot.targetUrl)) {
                                    AppDeeplinkHelper.startDeeplink(slot)
                                    // Slots with resType "1001" are reported with the incoming
                                    // type; every other deeplink slot is reported as type 18.
                                    val clickReportType = if (slot.resType == "1001") type else 18
                                    ClickReportHelper.getInstance().slotClick(slot, clickReportType, null, position)
                                    ClickEventReporter.reportClickResult(iData as ItemInfo?, position, "recommend", type, slot.resType)
                                } else if (slot.isPlaceholCard == "1") {
                                    // Placeholder cards take their data from the first placeholder
                                    // entry, not from the slot; with no entries the data passed on
                                    // is null.
                                    val interClick = mates[id]?.placeHolderCardData?.firstOrNull()
                                    iData = interClick?.localData
                                    clickFlowCard(slot, position, iData as ItemInfo?, mate)
                                } else if (
                                    !TextUtils.isEmpty(slot.replaceTargetPos) &&
                                    slot.replaceTargetPos != "-1"
                                ) {
                                    // The replace list is read at the same index as the clicked
                                    // slot.
                                    val interClick = mates[id]?.replaceCardData?.get(item)
                                    iData = interClick?.localData
                                    clickFlowCard(slot, position, iData as ItemInfo?, mate)
                                } else if (
                                    (
                                        slot.resType == "1002" && slot.recommendResultType == 4 &&
                                            slot.ranklist != null && !slot.ranklist!!.isRankItemClick
                                        ) ||
                                    (slot.resType == "1000" && slot.recommendResultType == 2) ||
                                    (slot.resType == "1001" && slot.recommendResultType == 3)
                                ) {

                                    // These combinations open the card itself with the slot's own
                                    // data. A rank list is handled here only when the click was
                                    // not on one of its items.
                                    clickFlowCard(slot, position, iData as ItemInfo?, mate)
                                } else {
                                    var itemInfo = iData
                                    // For a click on a rank item, the report and the open use the
                                    // clicked entry at rankItemClickPos instead of the slot's
                                    // data.
                                    if (slot.resType == "1002" && slot.ranklist != null && slot.ranklist!!.isRankItemClick) {
                                        itemInfo = slot.ranklist?.run {
                                            rankListResourceList?.get(
                                                rankItemClickPos
                                            )
                                        }
                                    }
                                    ClickReportHelper.getInstance().slotClick(slot, type, itemInfo as ItemInfo?, position)
                                    ClickEventReporter.reportClickResult(itemInfo, position, "recommend", type, slot.resType)
                                    onClickSingleResource(slot, itemInfo, mate)
                                }
                            }
                        }
                }
                else ->{
                        // Every type other than 5 reads the current tab only, ignoring
                        // currentTargetId and currentPageId. Here position indexes the row and
                        // item indexes the slot.
                        mates[currentTab.menuId]?.let {
                            it.mate?.run {
                                val data = copy()
                                if (position < 0 || position >= data.size) {
                                    // Leaving the let drops the whole click, so an invalid row
                                    // produces no report.
                                    return@let
                                }
                                val clickData = data[position]
                                when (type) {
                                    0 -> {
                                        if (!clickData.list.isNullOrEmpty()) {
                                            // item is bounded by KindDispatcher.countSlots rather
                                            // than by the list size.
                                            if (item < 0 || item >= KindDispatcher.countSlots(clickData)) {
                                                return@let
                                            }
                                            // The free-space check comes before reporting, so a
                                            // click refused for low space shows the toast and is
                                            // not reported.
                                            if (ThemeHelper.getAvailableExternalMemorySize() < 20) {
                                                onToast(R.string.space_size_str)
                                                return@let
                                            }
                                            // A slot whose data is not a ThemeInfo fails the cast;
                                            // the exception is logged and no intent is emitted.
                                            try {
                                                val slot = clickData.list!![item]
                                                val themeInfo = slot.localData as ThemeInfo
                                                ClickReportHelper.getInstance().slotClick(slot, type, themeInfo, position)
                                                ClickEventReporter.reportClickResult(themeInfo, position, "recommend", type, slot.resType)
                                                _intent.once(countSource.countIntentForLocalTheme(themeInfo))
                                            } catch (e: Exception) {
                                                ErrorLogger.log("onListener: ", LogUtil.printException(e), "BaseRecommendModel")
                                            }
                                        }
                                    }
                                    // An item outside the slot range is ignored for these types,
                                    // with no report.
                                    1, 2, 3, 13, 14 -> {
                                        if (!clickData.list.isNullOrEmpty() && item >= 0 &&
                                            item < KindDispatcher.countSlots(clickData)
                                        ) {
                                            val slot = clickData.list!![item]
                                            if (!Box.isNull(slot.targetUrl)) {
                                                AppDeeplinkHelper.startDeeplink(slot)
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                            } else {
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                                onClickResourceById(slot)
                                            }
                                        }
                                    }
                                    4 -> {
                                        if (!clickData.list.isNullOrEmpty() && item >= 0 &&
                                            item < KindDispatcher.countSlots(clickData)
                                        ) {
                                            val slot = clickData.list!![item]
                                            // Gallery slots are reported before the album query;
                                            // when the query finds no images the click is still
                                            // reported but nothing opens.
                                            if("1013" == slot.resType) {
                                                ClickReportHelper.getInstance().slotClick(slot,type,null,position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position,"recommend",type,slot.resType)
                                                val imgList = LocalImageWallpaperHelper.queryImageAlbumInfo(getApplication())
                                                if(!imgList.isNullOrEmpty()){
                                                    val intent = countSource.countIntentForMoreWithGalleryWallpaper(clickData,slot, imgList)
                                                    _intent.once(intent)
                                                }
                                            }else  if (!Box.isNull(slot.targetUrl)) {
                                                AppDeeplinkHelper.startDeeplink(slot)
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                            } else {
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                                onClickResourceById(slot)
                                            }
                                        }
                                    }
                                    6 -> {

                                        if (!clickData.list.isNullOrEmpty()) {
                                            // Type 6 always acts on the first slot and ignores
                                            // item.
                                            val slot = SlotListUtils.getFirstSlot(clickData)
                                            if (!Box.isNull(slot.targetUrl)) {
                                                AppDeeplinkHelper.startDeeplink(slot)
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                            } else {
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                                onClickResourceById(slot)
                                            }
                                        }
                                    }

                                    else -> {
                                        // 点击更多按钮
                                        if (item == -1) {
                                            if (!clickData.list.isNullOrEmpty()) {
                                                if (clickData.localMore == true) { // 支持点击更多按钮
                                                    val slot = clickData.list!![0]
                                                    //点击更多按钮上报
                                                    ClickReportHelper.getInstance().slotMoreClick(slot, type)
                                                    // serviceId is read only for resType "1" with
                                                    // ItemInfo data; any other slot gets 0, which never
                                                    // equals -1.
                                                    var serviceId: Int =
                                                        if (slot.localData != null && (slot.localData is ItemInfo) && slot.resType == "1") (slot.localData as ItemInfo).serviceId else 0
                                                    // The generic more intent is used only when the slot
                                                    // has no data, or when a resType "1" slot has
                                                    // serviceId -1.
                                                    if (slot.localData != null && serviceId != -1) {
                                                        val serviceIdList = ArrayList<String>()
                                                        // For resTypes "1005" and "1006" the ids of every
                                                        // slot with ItemInfo data are collected; other types
                                                        // pass an empty list.
                                                        if(slot.resType == "1005" || slot.resType == "1006"){
                                                            clickData.list?.forEach {
                                                                (it.localData as? ItemInfo)?.run {
                                                                    serviceIdList.add(this.serviceId.toString())
                                                                }
                                                            }
                                                        }
                                                        onClickCollectionResources(slot, serviceIdList, clickData)
                                                    } else {
                                                        val intentForMore = countSource.countIntentForMore(clickData)
                                                        _intent.once(intentForMore)
                                                    }
                                                }
                                            }
                                            // A click with item -1 never reaches the per-slot
                                            // handling below, even when the more button is not
                                            // supported.
                                            return@let
                                        }
                                        if (!clickData.list.isNullOrEmpty() && item >= 0 &&
                                            item < KindDispatcher.countSlots(clickData)
                                        ) {
                                            val slot = clickData.list!![item]
                                            val iData = slot.localData
                                            if (!Box.isNull(slot.targetUrl)) {
                                                AppDeeplinkHelper.startDeeplink(slot)
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                                return@run //若有链接直接跳转
                                            }
                                            // A slot without local data is reported and then
                                            // resolved by its id.
                                            if (iData == null) {
                                                ClickReportHelper.getInstance().slotClick(slot, type, null, position)
                                                ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                                onClickResourceById(slot)
                                                return@let
                                            }
                                            when {
                                                slot.resType == "1010" -> {
                                                    ClickReportHelper.getInstance()
                                                        .slotClick(
                                                            slot, type, iData as ItemInfo?, position
                                                        )
                                                    // resType "1010" is reported under the
                                                    // "system_setting_theme" source instead of
                                                    // "recommend".
                                                    ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "system_setting_theme", type, slot.resType)
                                                    if (iData is WallPaperInfo) {
                                                        val slotList = clickData.list
                                                        // The row's full slot list is saved before the
                                                        // wallpaper intent is built. A null intent emits
                                                        // nothing, but the list stays saved.
                                                        WallpaperListCache.getInstance().saveSlotList(slotList)
                                                        val intentForWall =
                                                            countSource.countIntentForWall(iData)
                                                        intentForWall?.run {
                                                            _intent.once(intentForWall)
                                                        }
                                                    } else {
                                                        // Any "1010" data that is not a WallPaperInfo is
                                                        // treated as a ThemeInfo.
                                                        _myDownloadJump.once(iData as ThemeInfo)
                                                    }
                                                }
                                                // targetId is matched only after the "1010" check.
                                                // The font and icon branches do no reporting here.
                                                slot.targetId == "1008010" -> {
                                                    handleFontClick(slot,iData,position,type)
                                                }
                                                slot.targetId == "1008011" -> {
                                                    handleIconClick(slot,iData,position,type)
                                                }
                                                else -> {
                                                    ClickReportHelper.getInstance().slotClick(slot, type, iData as ItemInfo?, position)
                                                    ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                                    // as? passes null for data that is not an ItemInfo.
                                                    onClickSingleResource(slot, iData as? ItemInfo?, clickData.list)
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                }

            }
        }
    }



}
