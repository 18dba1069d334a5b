/*
 * Serves as the page strategy for the system-settings theme list. It decides how many columns the
 * flow grid spans, prunes fetched slots before the shared RecommendSource filter runs, and chooses
 * the message that ends a refresh. It also reports a single exposure event when "1010" items are
 * shown. filterSlotList rewrites slot lists in place and then passes them on, with the mate, load
 * and ad collections, to countSlotListFilter. onRefreshComplete and reportMyDownloadExposure take
 * a mateCollect list and send it or scan it.
 */
package com.hihonor.android.thememanager.settingspersonalization.pagestrategys

import android.content.Context
import android.util.Log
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

/**
 * zh-cn : 新版本 - 系统设置 主题列表页 策略
 */
class NewThemeRecommendTabStrategy : PageStrategy {

    companion object {
        const val TAG = "NewThemeRecommendTabStrategy"
    }

    // Removes "1010" resources from every slot except slot type 24, which keeps them
    private fun filterMyDownloadSlots(slotList: List<SlotList>) {
        // Each affected slot gets a filtered copy of its list and stays in slotList, so a slot
        // holding only "1010" items ends up with an empty list. The other items keep their order:
        // [A:1010, B:other] becomes [B].
        slotList.forEach { slot ->
            val items = slot.list
            if (items.isNullOrEmpty()) return@forEach
            val isMyDownloadSlot = SlotList.onSlotType(slot.slotType) == 24
            val containsMyDownload = items.any { it.resType == "1010" }
            // With the next check, only a slot that holds a "1010" item and does not map to 24
            // through SlotList.onSlotType reaches the filter below.
            if (isMyDownloadSlot && containsMyDownload) return@forEach
            if (!containsMyDownload) return@forEach
            Log.i(
                TAG, "filtering out MY_DOWNLOAD slots, slotId=${slot.slotId}" +
                    ", slotType=${slot.slotType}"
            )
            slot.list = items.filter { it.resType != "1010" }
                .toMutableList()
        }
    }

    /**
     * Fold and pad-landscape devices use padColumnNum first, then localColumn, then 2. Example:
     * FoldPort with padColumnNum null and localColumn 3 gives 3, and a null flowSlotList gives 2
     * on any device.
     */
    override fun calculateFlowSpan(deviceType: DeviceType, flowSlotList: SlotList?): Int {
        return when (deviceType) {
            DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand -> flowSlotList?.padColumnNum
                ?: flowSlotList?.localColumn
                ?: 2

            else -> {
                flowSlotList?.localColumn ?: 2
            }
        }
    }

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
        // Pruning first means countSlotListFilter only sees the filtered lists, with isAddGoogleAd
        // fixed to false and isSystemSetting fixed to true.
        filterMyDownloadSlots(slotList)
        source.countSlotListFilter(deviceType, slotList, data, mateCollect, loadCollect, adCollect, refresh, context, isAddGoogleAd = false, isSystemSetting = true)

    }

    override suspend fun onRefreshComplete(actor: SendChannel<RecommendMsg>, mateCollect: MutableList<SlotList>) {
        // mateCollect is sent unchanged, with false as the second argument.
        actor.send(RecommendListMsg(mateCollect, false))
    }

    override fun reportMyDownloadExposure(mateCollect: MutableList<SlotList>) {
        // Sends at most one event per call: the loop stops at the first slot containing a "1010"
        // item and sends nothing if no slot has one. Slots with null or empty lists are skipped.
        for (slot in mateCollect) {
            val items = slot.list ?: continue
            if (items.isEmpty()) continue
            if (items.any { it.resType == "1010" }) {
                SysThemeReportHelper.reportSysThemeExposureEvent(
                    SysThemeReportBean(
                        PageConstants.SYSTEM_SETTING_THEME_PAGE_ID, "enter demo page", isMyDownloadExposure = true
                    )
                )
                break
            }
        }
    }

    override fun shouldHandleRemoteSlotFail(): Boolean = true

    override fun shouldHandleEmptyResource(): Boolean = true

    override fun shouldHandleBottomFloat(): Boolean = true

}
