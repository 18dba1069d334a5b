/*
 * Supplies per-page decisions for the wallpaper main page. First it strips resType "1010" items
 * from the incoming slot lists, then delegates to RecommendSource's general filter with Google ads
 * off and the system-setting flag on. The stripping skips slot lists whose mapped slot type is 24
 * and lists holding no such item. It replaces the list on the caller's SlotList objects, and it
 * runs before the source filter, so that filter sees only the reduced lists. Span calculation, the
 * refresh message and exposure reporting match the other page strategies, and the remaining
 * switches return true.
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
 * WallpaperMainPage对应的策略对象
 *
 */
class WallpaperPageStrategy : PageStrategy {

    companion object {
        /**
         * Tag for the debug line logged whenever a slot list is filtered.
         */
        private const val TAG = "WallpaperPageStrategy"
    }

    /**
     * 过滤掉卡片内的我的下载
     */
    private fun filterMyDownloadSlots(slotList: MutableList<SlotList>) {
        // Works in place: each SlotList keeps its identity, and only its list property may be
        // replaced. For example, items with resType "2", "1010" and "1010" end up as just the "2"
        // item, unless the slot type maps to 24.
        slotList.forEach { slots ->
            if (slots.list.isNullOrEmpty()) return@forEach
            // The raw slotType goes through SlotList.onSlotType first, so the comparison uses the
            // mapped value rather than slots.slotType itself.
            val slotType = SlotList.onSlotType(slots.slotType)
            val isPopularDespiteMyDownload =
                slotType == 24
            val containsMyDownload = slots.list?.any { slot ->
                slot.resType == "1010"
            } ?: false
            // A slot list with no resType "1010" item keeps its original list object untouched.
            if (!containsMyDownload) return@forEach
            if (isPopularDespiteMyDownload) return@forEach
            Log.d(TAG, "filtering out MY_DOWNLOAD slots, slotId=${slots.slotId}, slotType=${slots.slotType},")
            // A new MutableList is built and assigned back. The list object held before is not
            // modified.
            slots.list = slots.list?.filter {
                it.resType != "1010"
            }?.toMutableList()
        }
    }

    /**
     * This uses the same rule as the other strategies. For example, FoldLand with padColumnNum 4
     * gives 4, and a phone with localColumn null gives 2.
     */
    override fun calculateFlowSpan(deviceType: DeviceType, flowSlotList: SlotList?): Int {

        return when {
                        (deviceType == DeviceType.FoldLand ||
                                        deviceType == DeviceType.FoldPort ||
                                        deviceType == DeviceType.PadLand) &&
                                        flowSlotList?.padColumnNum != null -> {
                                flowSlotList.padColumnNum ?: 2
                        }
                        else -> flowSlotList?.localColumn ?: 2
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
        // This mutates entries of the caller's slotList before countSlotListFilter reads them.
        filterMyDownloadSlots(slotList)
        // Unlike the other page strategies, this calls the general filter. It forwards the context
        // and sets isAddGoogleAd false and isSystemSetting true.
        source.countSlotListFilter(
            deviceType,
            slotList,
            data,
            mateCollect,
            loadCollect,
            adCollect,
            refresh,
            context,
            isAddGoogleAd = false,
            isSystemSetting = true
        )
    }

    override suspend fun onRefreshComplete(
        actor: SendChannel<RecommendMsg>,
        mateCollect: MutableList<SlotList>
    ) {
        // SendChannel.send suspends until the channel accepts the message.
        actor.send(RecommendListMsg(mateCollect, false))
    }

    override fun reportMyDownloadExposure(mateCollect: MutableList<SlotList>) {
        // Slot lists with a null or empty list are skipped. The scan stops at the first list
        // holding a resType "1010" item.
        mateCollect.forEach { slotList ->
            val slots = slotList.list ?: return@forEach
            if (slots.isEmpty()) return@forEach

            val hasMyDownload = slots.any { slot ->
                slot.resType == "1010"
            }

            if (hasMyDownload) {
                SysThemeReportHelper.reportSysThemeExposureEvent(
                    SysThemeReportBean(
                        PageConstants.SYSTEM_SETTING_THEME_PAGE_ID,
                        "enter demo page",
                        isMyDownloadExposure = true
                    )
                )
                // forEach is inline, so this return leaves the whole method, and each call reports
                // at most once.
                return // 找到一个即可返回，避免重复上报
            }
        }
    }

    /**
     * Returning true opts this page into the caller's handling of empty resources, remote slot
     * failures and the bottom float. shouldSkipFlowTask is left to PageStrategy's own
     * implementation.
     */
    override fun shouldHandleEmptyResource(): Boolean = true

    override fun shouldHandleRemoteSlotFail(): Boolean = true

    override fun shouldHandleBottomFloat(): Boolean = true
}
