/*
 * Serves as the page strategy for the official theme recommendations in system settings. It leaves
 * slot lists untouched and delegates all filtering to
 * RecommendSource.countSlotListFilterForSystemSetting. It never skips the flow task, sends
 * mateCollect as-is when a refresh completes, and disables the three should-handle switches that
 * both system-settings tab strategies enable. The span rule and the single "1010" exposure report
 * match those strategies.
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
 * zh-cn : 新版本 - 系统设置 主题列表页 策略
 */
class OfficialRecommendThemeStrategy : PageStrategy {

    override fun calculateFlowSpan(deviceType: DeviceType, flowSlotList: SlotList?): Int {
        return when (deviceType) {
            // Example: FoldLand with both padColumnNum and localColumn null falls through to 2.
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
        // Unlike the tab strategies, there is no "1010" pruning here, and neither context nor the
        // ad and system-setting flags are passed. The source's dedicated system-setting filter
        // handles everything.
        source.countSlotListFilterForSystemSetting(deviceType, slotList, data, mateCollect, loadCollect, adCollect, refresh)
    }

    /**
     * Returns false regardless of loadAll, so the flow task always runs.
     */
    override fun shouldSkipFlowTask(loadAll: Boolean): Boolean {
        return false
    }

    override suspend fun onRefreshComplete(actor: SendChannel<RecommendMsg>, mateCollect: MutableList<SlotList>) {
        // No slots are removed before sending, and the flag is false.
        actor.send(RecommendListMsg(mateCollect, false))
    }

    override fun reportMyDownloadExposure(mateCollect: MutableList<SlotList>) {
        // Breaks after the first slot containing a "1010" item, so a refresh yields at most one
        // event. Null or empty lists are skipped.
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

    /**
     * All three switches are off for this page.
     */
    override fun shouldHandleRemoteSlotFail(): Boolean = false

    override fun shouldHandleEmptyResource(): Boolean = false

    override fun shouldHandleBottomFloat(): Boolean = false

}
