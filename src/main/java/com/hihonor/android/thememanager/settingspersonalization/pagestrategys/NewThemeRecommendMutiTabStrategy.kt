/*
 * Supplies the page rules for a multi-tab theme recommend page in the system-setting scene. Column
 * span, the flow-task rule and exposure reporting follow the same logic as the icon tab. Before
 * counting, filterSlotList removes resType "1010" slots from every slot list except those of slot
 * type 24, and then runs the counting filter with ads off. On refresh, slot lists matching
 * SlotList.onSlotIntType(5) are dropped from mateCollect before it is sent to the actor with the
 * flag true.
 */
package com.hihonor.android.thememanager.settingspersonalization.pagestrategys

import android.content.Context

import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendListMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import com.hihonor.android.thememanager.systemsetting.SysThemeReportBean
import com.hihonor.android.thememanager.systemsetting.SysThemeReportHelper

import kotlinx.coroutines.channels.SendChannel

import unnamed.LogConcatHelper

class NewThemeRecommendMutiTabStrategy : PageStrategy {

    override fun calculateFlowSpan(deviceType: DeviceType, flowSlotList: SlotList?): Int {
        // Fold landscape, fold portrait and landscape pad use padColumnNum when it is set; every
        // other case uses localColumn, with 2 as the fallback.
        val isLargeScreen = deviceType == DeviceType.FoldLand || deviceType == DeviceType.FoldPort ||
            deviceType == DeviceType.PadLand
        return if (isLargeScreen && flowSlotList?.padColumnNum != null) {
            flowSlotList.padColumnNum ?: 2
        } else {
            flowSlotList?.localColumn ?: 2
        }
    }

    /**
     * The flow task runs only when loadAll is true.
     */
    override fun shouldSkipFlowTask(loadAll: Boolean): Boolean = !loadAll

    override fun shouldHandleRemoteSlotFail(): Boolean = true

    override fun shouldHandleEmptyResource(): Boolean = true

    override suspend fun filterSlotList(
        source: RecommendSource,
        deviceType: DeviceType,
        slotList: MutableList<SlotList>,
        data: RecommendData,
        mateCollect: MutableList<SlotList>,
        loadCollect: MutableList<SlotSort>,
        adCollect: MutableList<SlotList>,
        refresh: Boolean,
        context: Context?
    ) {
        // Pruning must happen first so that countSlotListFilter only sees slot lists without
        // resType "1010" entries.
        filterMyDownloadSlots(slotList)

        source.countSlotListFilter(
            deviceType = deviceType,
            source = slotList,
            data = data,
            mateCollect = mateCollect,
            loadCollect = loadCollect,
            adCollect = adCollect,
            refresh = refresh,
            context = context,
            isAddGoogleAd = false,
            isSystemSetting = true
        )
    }

    override suspend fun onRefreshComplete(
        actor: SendChannel<RecommendMsg>,
        mateCollect: MutableList<SlotList>
    ) {
        // This mutates the caller's mateCollect in place, so the removed slot lists are gone from
        // it after the send as well.
        mateCollect.removeAll { it.slotType == SlotList.onSlotIntType(5) }
        actor.send(RecommendListMsg(mateCollect, true))
    }

    override fun reportMyDownloadExposure(mateCollect: MutableList<SlotList>) {
        // True when any slot in any list has resType "1010"; a null list counts as false.
        val hasMyDownloadSlot = mateCollect.any { slotList ->
            slotList.list?.any { slot ->
                slot.resType == "1010"
            } ?: false
        }
        if (hasMyDownloadSlot) {
            SysThemeReportHelper.reportSysThemeExposureEvent(
                SysThemeReportBean(
                    appPage = PageConstants.SYSTEM_SETTING_THEME_PAGE_ID,
                    description = "enter demo page",
                    isMyDownloadExposure = true
                )
            )
        }
    }

    override fun shouldHandleBottomFloat(): Boolean = true

    /**
     * Only the inner lists change and no SlotList is removed; for example, a list of resTypes
     * ["1010", "91", "1010"] becomes ["91"], and a list holding only "1010" entries stays as an
     * empty list.
     */
    private fun filterMyDownloadSlots(slotList: MutableList<SlotList>) {
        val iterator = slotList.iterator()
        while (iterator.hasNext()) {
            val slot = iterator.next()
            // Null or empty lists are skipped and left as they are.
            if (slot.list != null && slot.list!!.isNotEmpty()) {
                // The slot type is converted with SlotList.onSlotType so that it can be compared
                // with 24 as a number.
                val slotType = SlotList.onSlotType(slot.slotType)
                // Slots of type 24 keep their my-download entries
                val shouldFilter = slotType != 24 &&
                    slot.list!!.any { it.resType == "1010" }
                if (shouldFilter) {
                    LogConcatHelper.info(
                        "filtering out MY_DOWNLOAD slots, slotId=",
                        slot.slotId,
                        ", slotType=",
                        slot.slotType,
                        "NewThemeRecommendTabStrategy"
                    )
                    // A new filtered mutable list replaces the old one instead of removing entries
                    // in place.
                    slot.list = slot.list!!.filter {
                        it.resType != "1010"
                    }.toMutableList()
                }
            }
        }
    }
}
