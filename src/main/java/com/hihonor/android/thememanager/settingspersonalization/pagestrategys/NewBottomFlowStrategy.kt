/*
 * Sets the page rules for the lower flow of the new home page. It picks the column count by device
 * type and passes slot filtering to the source with the system-setting flag set. When a refresh
 * ends, it sends the collected slot lists to the actor channel. It reports a my-download exposure
 * when any slot has resType "1010". It also gives fixed answers to three handling questions.
 */
package com.hihonor.android.thememanager.settingspersonalization.pagestrategys

import android.content.Context

import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import com.hihonor.android.thememanager.hitop.mate.Slot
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
 *  新首页下层流的页面策略
 */
class NewBottomFlowStrategy : PageStrategy {
    /**
     * Fold and pad-landscape devices try padColumnNum first, then localColumn, then 2. For
     * example, FoldPort with padColumnNum null and localColumn 3 gives 3. Every other device reads
     * only localColumn, so a null flowSlotList gives 2.
     */
    override fun calculateFlowSpan(deviceType: DeviceType, flowSlotList: SlotList?): Int {
        return when {
            deviceType == DeviceType.FoldLand || deviceType == DeviceType.FoldPort || deviceType == DeviceType.PadLand -> {
                flowSlotList?.padColumnNum ?: flowSlotList?.localColumn ?: 2
            }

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
        // All collected output is written into the caller's mateCollect, loadCollect and adCollect
        // lists; the positional null and false are passed unchanged on every call.
        source.countSlotListFilter(
            deviceType,
            slotList,
            data,
            mateCollect,
            loadCollect,
            adCollect,
            refresh,
            null,
            false,
            isSystemSetting = true
        )
    }

    override suspend fun onRefreshComplete(
        actor: SendChannel<RecommendMsg>,
        mateCollect: MutableList<SlotList>
    ) {
        // The true flag goes out with every list. send suspends this coroutine until the channel
        // takes the message.
        actor.send(RecommendListMsg(mateCollect, true))
    }

    /**
     * Sends at most one event per call. Null or empty slot lists are skipped, and the return after
     * the first "1010" slot stops all scanning, so several matches still give a single report.
     */
    override fun reportMyDownloadExposure(mateCollect: MutableList<SlotList>) {
        for (it: SlotList in mateCollect) {
            val list = it.list ?: continue
            if (list.isEmpty()) {
                continue
            }
            for (slot: Slot in list) {
                if (slot.resType == "1010") {
                    SysThemeReportHelper.reportSysThemeExposureEvent(
                        SysThemeReportBean(
                            PageConstants.SYSTEM_SETTING_THEME_PAGE_ID,
                            "enter demo page",
                            isMyDownloadExposure = true
                        )
                    )
                    return
                }
            }
        }
    }

    /**
     * These answers never change for this strategy: empty-resource and remote-slot-failure
     * handling return true, and bottom-float handling returns false.
     */
    override fun shouldHandleEmptyResource(): Boolean {
        return true
    }
    override fun shouldHandleBottomFloat(): Boolean {
        return false
    }

    override fun shouldHandleRemoteSlotFail(): Boolean {
        return true
    }
}
