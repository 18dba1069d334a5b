/*
 * Supplies the recommend pipeline's per-page decisions for the official recommended wallpaper
 * page. It picks the column span for the flow section, hands all slot filtering to
 * RecommendSource's system-setting filter, and sends the collected slot lists to the actor channel
 * once a refresh finishes. It also emits at most one exposure event when any collected slot list
 * holds an item whose resType is "1010". Every should* switch returns false, so the page opts out
 * of each of those behaviors.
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

/**
 * OfficialRecommendWallpaperPage对应的策略对象
 *
 */
class OfficialRecommendWallpaperStrategy : PageStrategy {

    /**
     * Fold devices in either orientation and landscape pads use padColumnNum when the slot list
     * supplies one. Any other device type, or a null slot list, uses localColumn, falling back to
     * 2. For example, FoldPort with padColumnNum 3 gives 3, while a null slot list gives 2.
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
        // The context argument is not forwarded.
        source.countSlotListFilterForSystemSetting(
            deviceType,
            slotList,
            data,
            mateCollect,
            loadCollect,
            adCollect,
            refresh
        )
    }

    override suspend fun onRefreshComplete(
        actor: SendChannel<RecommendMsg>,
        mateCollect: MutableList<SlotList>
    ) {
        // The false flag is passed unchanged. SendChannel.send suspends while the channel cannot
        // take the message.
        actor.send(RecommendListMsg(mateCollect, false))
    }

    override fun reportMyDownloadExposure(mateCollect: MutableList<SlotList>) {
        // Entries with a null or empty list are skipped via return@forEach, which only moves on to
        // the next entry.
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
                // forEach is inline, so this bare return leaves reportMyDownloadExposure itself,
                // not just the lambda. An empty mateCollect, or one with no matching item, reports
                // nothing.
                return // 找到一个即可返回，避免重复上报
            }
        }
    }

    /**
     * Returns false for every loadAll value, so this page never asks to skip the flow task.
     */
    override fun shouldSkipFlowTask(loadAll: Boolean): Boolean = false

    /**
     * This switch and the next two return false, unlike the setting and wallpaper page strategies.
     * Remote slot failures, empty resources and the bottom float are therefore not opted into
     * here.
     */
    override fun shouldHandleRemoteSlotFail(): Boolean = false

    override fun shouldHandleEmptyResource(): Boolean = false

    override fun shouldHandleBottomFloat(): Boolean = false
}
