/*
 * Supplies per-page decisions for the setting page in the recommend pipeline. The span rule, the
 * delegation to RecommendSource's system-setting filter, the refresh message and the single
 * exposure report match the official recommended wallpaper strategy line for line. It differs in
 * two ways. It returns true for the remote-slot-failure, empty-resource and bottom-float switches.
 * It also leaves shouldSkipFlowTask to PageStrategy's own implementation.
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
 * SettingPage对应的策略对象
 *
 */
class SettingPageStrategy : PageStrategy {

    /**
     * Example: PadLand with a null padColumnNum falls into the else branch and uses localColumn,
     * or 2 if that is null too.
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
        // Filtering is delegated entirely to the system-setting variant in RecommendSource. The
        // context argument is not forwarded.
        source.countSlotListFilterForSystemSetting(
            deviceType,
            slotList,
            data,
            mateCollect,
            loadCollect,
            adCollect,
            refresh,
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
        // Slot lists are scanned in order, and the first one holding a resType "1010" item
        // triggers the report. Later lists are not examined.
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
                // Because forEach is inline, this return ends the whole method, so one call yields
                // at most one exposure event.
                return // 找到一个即可返回，避免重复上报
            }
        }
    }

    /**
     * This switch and the next two return true, opting this page into the caller's handling of
     * remote slot failures, empty resources and the bottom float.
     */
    override fun shouldHandleRemoteSlotFail(): Boolean = true

    override fun shouldHandleEmptyResource(): Boolean = true

    override fun shouldHandleBottomFloat(): Boolean = true
}
