/*
 * OnListenerAction turns one click on the recommend page into click reports plus a navigation or
 * model action. execute branches on type: -3 and -4 remove an ad card or a questionnaire, 501 and
 * 5 handle taps on the waterfall flow of the current page, and every other type looks up a card in
 * the current tab's mate list by position and a slot inside it by item. Most branches run the same
 * sequence: report through ClickReportHelper and ClickEventReporter, then start a deep link when
 * targetUrl is set, or else hand the slot to a RecommendModel method that opens the resource. All
 * state comes from the shared RecommendModel, mostly model.mates keyed by a menu or page id, and
 * in most branches a missing list or an out-of-range index ends the call with no effect.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import android.os.Parcelable
import android.text.TextUtils
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.WelfareCenterUrlHelper
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendAdRemoveMsg
import com.hihonor.android.thememanager.systemsetting.LocalImageWallpaperHelper
import unnamed.ClickEventReporter
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.WallpaperListCache

/**
 * Handles a click on the recommend page. [type] selects the kind of card or action,
 * [position] and [item] locate the clicked card and the slot inside it.
 */
internal class OnListenerAction(
    private val type: Int,
    private val model: RecommendModel,
    private val position: Int,
    private val item: Int
) {
    /**
     * The function is suspend so that the -3 branch can call send on the mate's sendChannel; every
     * other branch only makes ordinary calls on the model and the report helpers.
     */
    suspend fun execute() {
        when (type) {
            -3 -> {
                // Only the current tab's mate gets the removal message; if that mate or its
                // sendChannel is null, the click is dropped.
                val mate = model.mates.get(model.currentTab.menuId)
                if (mate != null) {
                    mate.sendChannel?.send(RecommendAdRemoveMsg(position))
                }
            }
            -4 -> {
                // The questionnaire is identified by the card position turned into a string, with
                // item passed as the second key.
                model.removeQuestionnaire(position.toString(), item)
            }
            // Type 501 reports a rank click on a waterfall card and opens its rank; the page
            // lookup is the same as in type 5.
            501 -> {
                var resIdList = ""
                var tabTitle = ""
                val pageId: Int
                // With a currentPageId, the waterfall id and title come from the current tab's
                // mate, but the flow list comes from the mate stored under currentPageId. For
                // example, menuId 3 and currentPageId 7 read the tabId from mates[3] and the cards
                // from mates[7]. Without a currentPageId, resIdList stays empty.
                if (model.currentPageId != null) {
                    resIdList = model.mates.get(model.currentTab.menuId)?.currentWaterfall?.tabId.orEmpty()
                    tabTitle = model.mates.get(model.currentTab.menuId)?.currentWaterfall?.title.orEmpty()
                    // The elvis fallback of 0 is only reached if currentPageId turns null between
                    // the check above and this read.
                    pageId = model.currentPageId ?: 0
                } else {
                    pageId = model.currentTab.menuId
                }
                val list = model.mates.get(pageId)?.flow
                if (list != null) {
                    val flows = list.copy()
                    // In the flow branches, item is the index of the card in the flow, not
                    // position.
                    if (item >= 0 && item < flows.size) {
                        val flow = flows[item]
                        // The waterfall id and name are written onto the card only when a tabId
                        // was found, so cards reached without a currentPageId keep their own
                        // values.
                        if (!TextUtils.isEmpty(resIdList)) {
                            flow.waterFallId = resIdList
                            flow.waterFallName = tabTitle
                        }
                        // kind falls back to 0 when localData is not an ItemInfo, and it reaches
                        // onClickDivideRank as a string together with a rankId that may be null.
                        val kind = (flow.localData as? ItemInfo)?.rescType ?: 0
                        // The click is reported with the fixed type 5, not with 501.
                        ClickReportHelper.getInstance().slotRankClick(flow, 5, flow.localData as ItemInfo?, item)
                        model.onClickDivideRank(kind.toString(), flow.hotRankVo?.rankId)
                    }
                }
            }
            // A flow click takes the first matching path, checked in this order: deep link,
            // placeholder card, replacement card, recommend-result card, and finally a single
            // resource.
            5 -> {
                var resIdList = ""
                var tabTitle = ""
                val pageId: Int
                if (model.currentPageId != null) {
                    resIdList = model.mates.get(model.currentTab.menuId)?.currentWaterfall?.tabId.orEmpty()
                    tabTitle = model.mates.get(model.currentTab.menuId)?.currentWaterfall?.title.orEmpty()
                    pageId = model.currentPageId ?: 0
                } else {
                    pageId = model.currentTab.menuId
                }
                val list = model.mates.get(pageId)?.flow
                if (list != null) {
                    val flows = list.copy()
                    if (item >= 0 && item < flows.size) {
                        val flow = flows[item]
                        if (!TextUtils.isEmpty(resIdList)) {
                            flow.waterFallId = resIdList
                            flow.waterFallName = tabTitle
                        }
                        var parcelable: Parcelable? = flow.localData
                        if (!Box.isNull(flow.targetUrl)) {
                            // Cards with resType "1001" report the current type (5), and all other
                            // linked cards report 18. That value is used both for the
                            // welfare-center notice and for the slot report below.
                            val report = if (flow.resType == "1001") type else 18
                            WelfareCenterUrlHelper.onSlotClick(report)
                            model.startDeepLink(flow)
                            val parentItemInfoForClick = model.getParentItemInfoForClick()
                            if (parentItemInfoForClick != null) {
                                // The deep-link path reports with position as the index, whereas
                                // the single-resource path further down reports with item.
                                ClickReportHelper.getInstance().slotClick(flow, report, null as ItemInfo?, position, parentItemInfoForClick)
                            } else {
                                ClickReportHelper.getInstance().slotClick(flow, report, null as ItemInfo?, position)
                            }
                            ClickEventReporter.reportClickResult(parcelable as ItemInfo?, position, "recommend", type, flow.resType)
                        } else if (flow.isPlaceholCard == "1") {
                            // A placeholder card opens with the localData of the first entry in
                            // the page's placeHolderCardData, not with its own data.
                            val info = model.mates.get(pageId)
                                ?.placeHolderCardData?.firstOrNull()?.localData as ItemInfo?
                            model.clickFlowCard(flow, position, info, flows)
                        } else if (!TextUtils.isEmpty(flow.replaceTargetPos) && flow.replaceTargetPos != "-1") {
                            // A replacement card takes its resource from replaceCardData, looked
                            // up with the same item index as the flow card; "-1" or an empty
                            // replaceTargetPos means there is no replacement.
                            val info = model.mates.get(pageId)
                                ?.replaceCardData?.get(item)?.localData as ItemInfo?
                            model.clickFlowCard(flow, position, info, flows)
                        } else if (flow.resType == "1000" && flow.recommendResultType == 2 ||
                            flow.resType == "1001" && flow.recommendResultType == 3 ||
                            flow.resType == "1002" && flow.recommendResultType == 4 && flow.ranklist?.isRankItemClick == false
                        ) {
                            // Since && binds tighter than ||, the isRankItemClick == false
                            // condition applies only to the "1002" pair. A rank card clicked on
                            // one of its entries therefore falls through to the else branch.
                            model.clickFlowCard(flow, position, parcelable as ItemInfo?, flows)
                        } else {
                            // A click inside a rank card reports the clicked rank entry instead of the card
                            if (flow.resType == "1002" && flow.ranklist?.isRankItemClick == true) {
                                // The reported resource becomes the rank entry at
                                // rankItemClickPos; it is null when the rank list or its resource
                                // list is missing.
                                parcelable = flow.ranklist?.let { rankInfo ->
                                    rankInfo.rankListResourceList?.get(rankInfo.rankItemClickPos)
                                }
                            }
                            val parentItemInfoForClick = model.getParentItemInfoForClick()
                            if (parentItemInfoForClick != null) {
                                // This path reports with item as the index, whereas the deep-link
                                // path uses position.
                                ClickReportHelper.getInstance().slotClick(flow, type, parcelable as ItemInfo?, item, parentItemInfoForClick)
                            } else {
                                ClickReportHelper.getInstance().slotClick(flow, type, parcelable as ItemInfo?, item)
                            }
                            val info = parcelable as ItemInfo?
                            ClickEventReporter.reportClickResult(info, position, "recommend", type, flow.resType)
                            if (info != null) {
                                // onlineResType is taken from the card's own localData, so a rank
                                // entry carries the rank card's rescType into
                                // onClickSingleResource; the default is 0.
                                info.onlineResType = (flow.localData as? ItemInfo)?.rescType ?: 0
                            }
                            model.onClickSingleResource(flow, info, flows)
                        }
                    }
                }
            }
            else -> {
                // For every other type, position selects the card in the current tab's mate list,
                // and type then picks how the slot at item inside that card is handled.
                val list = model.mates.get(model.currentTab.menuId)?.mate
                if (list != null) {
                    val mates = list.copy()
                    if (position >= 0 && position < mates.size) {
                        val mate = mates[position]
                        when (type) {
                            0 -> {
                                if (!mate.list.isNullOrEmpty() && item >= 0 && item < mate.list!!.size) {
                                    // Not enough free external storage
                                    if (ThemeHelper.getAvailableExternalMemorySize() < 20L) {
                                        model.onToast(2132019659)
                                    } else {
                                        // If localData is not a ThemeInfo, the cast throws. The
                                        // exception is caught and logged, so the click then does
                                        // nothing.
                                        try {
                                            val slot = mate.list!![item]
                                            val any = slot.localData as ThemeInfo
                                            ClickReportHelper.getInstance().slotClick(slot, type, any, position)
                                            ClickEventReporter.reportClickResult(any, position, "recommend", type, slot.resType)
                                            // The local-theme intent built by countSource is
                                            // delivered through Box.once on model._intent, the
                                            // same route used by the other intent-opening
                                            // branches.
                                            com.hihonor.android.arch.box.Box.once(model._intent, model.countSource.countIntentForLocalTheme(any))
                                        } catch (exception: Exception) {
                                            ErrorLogger.error("onListener: ", LogUtil.printException(exception), "RecommendModel")
                                        }
                                    }
                                }
                            }
                            // onSlotClick is called before the targetUrl check, so both the
                            // deep-link path and the resolve-by-id path notify the welfare center.
                            1, 2, 3, 13, 14 -> {
                                if (!mate.list.isNullOrEmpty() && item >= 0 && item < mate.list!!.size) {
                                    val slot = mate.list!![item]
                                    WelfareCenterUrlHelper.onSlotClick(type)
                                    if (!Box.isNull(slot.targetUrl)) {
                                        model.startDeepLink(slot)
                                        ClickReportHelper.getInstance().slotClick(slot, type, null as ItemInfo?, position)
                                        ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                    } else {
                                        ClickReportHelper.getInstance().slotClick(slot, type, null as ItemInfo?, position)
                                        ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                        model.onClickResourceById(slot)
                                    }
                                }
                            }
                            // For type 4, resType "1013" opens the local gallery album, but only
                            // when queryImageAlbumInfo returns a non-empty result; the click is
                            // reported either way.
                            4 -> {
                                if (!mate.list.isNullOrEmpty() && item >= 0 && item < mate.list!!.size) {
                                    val slot = mate.list!![item]
                                    if (slot.resType == "1013") {
                                        ClickReportHelper.getInstance().slotClick(slot, type, null as ItemInfo?, position)
                                        ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                        val query = LocalImageWallpaperHelper.queryImageAlbumInfo(model.getApplication())
                                        if (!query.isNullOrEmpty()) {
                                            val albumIntent = model.countSource.countIntentForMoreWithGalleryWallpaper(mate, slot, query)
                                            com.hihonor.android.arch.box.Box.once(model._intent, albumIntent)
                                        }
                                    } else if (!Box.isNull(slot.targetUrl)) {
                                        WelfareCenterUrlHelper.onSlotClick(type)
                                        // This branch calls AppDeeplinkHelper.startDeeplink
                                        // directly instead of going through model.startDeepLink,
                                        // which the other types use.
                                        AppDeeplinkHelper.startDeeplink(slot)
                                        ClickReportHelper.getInstance().slotClick(slot, type, null as ItemInfo?, position)
                                        ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                    } else {
                                        ClickReportHelper.getInstance().slotClick(slot, type, null as ItemInfo?, position)
                                        ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                        model.onClickResourceById(slot)
                                    }
                                }
                            }
                            // Type 6 ignores item and always uses the card's first slot.
                            6 -> {
                                if (!mate.list.isNullOrEmpty()) {
                                    val slot = mate.list!!.first() as Slot
                                    WelfareCenterUrlHelper.onSlotClick(type)
                                    if (!Box.isNull(slot.targetUrl)) {
                                        model.startDeepLink(slot)
                                        ClickReportHelper.getInstance().slotClick(slot, type, null as ItemInfo?, position)
                                        ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                    } else {
                                        ClickReportHelper.getInstance().slotClick(slot, type, null as ItemInfo?, position)
                                        ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                        model.onClickResourceById(slot)
                                    }
                                }
                            }
                            else -> {
                                // The log records whether the card's list is empty and whether
                                // localMore is set, before the more-button and slot cases are told
                                // apart.
                                LogHelper.logFlags(
                                    "onListener: ", " ", "RecommendModel",
                                    mate.list.isNullOrEmpty(), mate.localMore == true
                                )
                                // The value -1 for item marks the card-level button rather than a
                                // slot; it acts only when the list is non-empty and localMore is
                                // true.
                                if (item == -1) {
                                    // "More" button of the card
                                    if (!mate.list.isNullOrEmpty() && mate.localMore == true) {
                                        val slot = mate.list!![0]
                                        ClickReportHelper.getInstance().slotMoreClick(slot, type)
                                        // A serviceId is read only for resType "1" with ItemInfo
                                        // data; every other slot gets 0. For example, a "1005"
                                        // slot with ItemInfo data gets 0, which is not -1, so it
                                        // still takes the collection path.
                                        val serviceId = if (slot.localData != null && slot.localData is ItemInfo && slot.resType == "1") {
                                            (slot.localData as ItemInfo).getServiceId()
                                        } else {
                                            0
                                        }
                                        // The collection path needs non-null localData and a
                                        // serviceId other than -1; a missing localData or a
                                        // serviceId of -1 falls back to the generic more intent.
                                        if (slot.localData != null && serviceId != -1) {
                                            val list = ArrayList<String>()
                                            // The id list is filled only for resType "1005" or
                                            // "1006", from the serviceId of each slot whose
                                            // localData is an ItemInfo; any other type passes an
                                            // empty list.
                                            if (slot.resType == "1005" || slot.resType == "1006") {
                                                mate.list?.forEach { slotItem ->
                                                    val itemInfo = slotItem.localData as? ItemInfo
                                                    itemInfo?.let {
                                                        list.add(it.serviceId.toString())
                                                    }
                                                }
                                            }
                                            model.onClickCollectionResources(slot, list, mate)
                                        } else {
                                            val intentMore = model.countSource.countIntentForMore(mate)
                                            com.hihonor.android.arch.box.Box.once(model._intent, intentMore)
                                        }
                                    }
                                } else if (!mate.list.isNullOrEmpty() && item >= 0 && item < mate.list!!.size) {
                                    // This handles a tap on one slot of a generic card; a
                                    // targetUrl always takes priority over the slot's localData.
                                    val slot = mate.list!![item]
                                    val any = slot.localData
                                    LogUtil.info("RecommendModel", "onListener: " + slot.targetId + " " + any)
                                    WelfareCenterUrlHelper.onSlotClick(type)
                                    if (!Box.isNull(slot.targetUrl)) {
                                        model.startDeepLink(slot)
                                        ClickReportHelper.getInstance().slotClick(slot, type, null as ItemInfo?, position)
                                        ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                    } else if (any == null) {
                                        ClickReportHelper.getInstance().slotClick(slot, type, null as ItemInfo?, position)
                                        ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                        model.onClickResourceById(slot)
                                    } else if (slot.resType == "1010") {
                                        val itemInfo = any as ItemInfo
                                        ClickReportHelper.getInstance().slotClick(slot, type, itemInfo, position)
                                        ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "system_setting_theme", type, slot.resType)
                                        if (any is WallPaperInfo) {
                                            // The whole slot list is cached before the wallpaper
                                            // intent is built; if countIntentForWall returns null,
                                            // nothing is opened.
                                            WallpaperListCache.getInstance().saveSlotList(mate.list)
                                            val imageIntent = model.countSource.countIntentForWall(itemInfo)
                                            if (imageIntent != null) {
                                                com.hihonor.android.arch.box.Box.once(model._intent, imageIntent)
                                            }
                                        } else {
                                            // Any "1010" data that is not a WallPaperInfo is cast
                                            // to ThemeInfo and emitted once on _myDownloadJump.
                                            com.hihonor.android.arch.box.Box.once(model._myDownloadJump, any as ThemeInfo)
                                        }
                                    } else {
                                        val itemInfo = any as ItemInfo
                                        ClickReportHelper.getInstance().slotClick(slot, type, itemInfo, position)
                                        ClickEventReporter.reportClickResult(slot.localData as ItemInfo?, position, "recommend", type, slot.resType)
                                        // The card's full slot list is passed along with the
                                        // clicked resource, in the same way as the flow list in
                                        // type 5.
                                        model.onClickSingleResource(slot, any as? ItemInfo, mate.list)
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
