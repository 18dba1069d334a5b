/*
 * Supplies the page rules for a recommend tab in the system-setting scene, and adds a slot list of
 * local icons ahead of the remote result. calculateFlowSpan picks a column count from padColumnNum
 * on fold and landscape-pad devices and from localColumn elsewhere. filterSlotList hands the raw
 * slot lists to the source's counting filter with Google ads off and the system-setting flag on.
 * On refresh, the collected list is sent to the actor with the flag false. insertLocalSlotList
 * runs on the IO dispatcher and calls createLocalIconSlotList, which turns MyDownloadSource icon
 * data into one SlotList whose sizes depend on the device type.
 */
package com.hihonor.android.thememanager.settingspersonalization.pagestrategys

import android.content.Context

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.core.recommend.base.PageConstants
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotData
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendListMsg
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import com.hihonor.android.thememanager.mvvm.download.MyDownloadSource
import com.hihonor.android.thememanager.systemsetting.SysThemeReportBean
import com.hihonor.android.thememanager.systemsetting.SysThemeReportHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.SendChannel

import unnamed.LogUtil

class NewIconRecommendTabStrategy : PageStrategy {

    override fun calculateFlowSpan(deviceType: DeviceType, flowSlotList: SlotList?): Int {
        // Only fold landscape, fold portrait and landscape pad count as large screens; every other
        // device type uses localColumn.
        val isLargeScreen = deviceType == DeviceType.FoldLand || deviceType == DeviceType.FoldPort ||
            deviceType == DeviceType.PadLand
        // A large screen whose padColumnNum is null falls through to localColumn; for example,
        // FoldPort with padColumnNum null and localColumn null gives 2, and PadLand with
        // padColumnNum 4 gives 4.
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

    /**
     * Nothing is pruned here, so resType "1010" slots reach countSlotListFilter unchanged.
     */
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
        // The system-setting scene of the counting filter; pay resources are kept.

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
        // The collected list goes to the actor as it is, with no slot lists removed.
        actor.send(RecommendListMsg(mateCollect, false))
    }

    override fun reportMyDownloadExposure(mateCollect: MutableList<SlotList>) {
        // True when any slot in any list has resType "1010"; a slot list whose list is null counts
        // as false.
        val hasMyDownloadSlot = mateCollect.any { slotList ->
            slotList.list?.any { slot ->
                slot.resType == "1010"
            } ?: false
        }
        if (hasMyDownloadSlot) {
            // At most one exposure event is sent per call, however many matching slots there are.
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

    override suspend fun insertLocalSlotList(result: SlotData, deviceType: DeviceType) {
        withContext(Dispatchers.IO) {
            // A null list is replaced first so that the insert at index 0 has a list to go into.
            if (result.list == null) {
                result.list = mutableListOf()
            }
            // The result code is set before the lookup, so it stays "0" even when no icons are
            // found or the lookup throws.
            result.resultCode = "0"
            // Any exception from building the local list is logged and swallowed, and the result
            // keeps whatever entries it already had.
            try {
                val localIconSlotList = createLocalIconSlotList(deviceType)
                if (localIconSlotList != null) {
                    // Index 0 puts the local icon slot list ahead of every remote entry.
                    result.list?.add(0, localIconSlotList)
                    LogUtil.info(TAG, "countLocalIcon: inserted local icon slot at position 0, size=${localIconSlotList.list?.size}, isPadLand=${deviceType == DeviceType.PadLand}")
                } else {
                    LogUtil.info(TAG, "countLocalIcon:, no local icons found")
                }
            } catch (e: Exception) {
                LogUtil.error(TAG, "countLocalIcon: error getting local icons", e)
            }
        }
    }

    /**
     * Returns null when the icon data is empty, which makes insertLocalSlotList log and insert
     * nothing.
     */
    internal suspend fun createLocalIconSlotList(deviceType: DeviceType): SlotList? {
        // A new MyDownloadSource is created on each call.
        val source = MyDownloadSource()
        val iconDataList = source.getSystemRecommendIconData()
        if (iconDataList.isEmpty()) {
            return null
        }

        LogUtil.info(TAG, "countLocalIcon:, found ${iconDataList.size} local icons")

        val slotsList = mutableListOf<Slot>()
        // Each icon item becomes exactly one Slot; resType is "102" only when the item's resType
        // is 102, and every other value maps to "91".
        iconDataList.forEach { data ->
            val resType = if (data.resType == 102) "102" else "91"
            // localData is null when data.any is not a ThemeInfo.
            slotsList.add(
                Slot(
                    targetId = "1008011",
                    targetType = "91",
                    resType = resType,
                    preview = data.preview,
                    title = data.title,
                    localData = data.any as? ThemeInfo
                )
            )
        }

        // Landscape pad that is not in split mode
        val isPadFullScreen = deviceType == DeviceType.PadLand && !ThemeHelper.isSplitMode(ThemeManagerApp.app.currentActivity)
        // PadLand gets column 4, row 1, slotType 10 and localColumn 1; every other device type
        // gets 2, 2, 7 and 2.
        val flowMaxNum = when (deviceType) {
            DeviceType.PadLand -> 4
            else -> 2
        }
        val flowMaxRows = if (deviceType == DeviceType.PadLand) 1 else 2
        val slotType = if (deviceType == DeviceType.PadLand) 10 else 7
        val localColumn = if (deviceType == DeviceType.PadLand) {
            1
        } else {
            2
        }

        // padColumnNum is 4 only on a landscape pad outside split mode and -1 otherwise, and
        // calculateFlowSpan reads it on large screens.
        return SlotList(
            slotId = "local_icon",
            slotType = slotType.toString(),
            column = flowMaxNum,
            row = flowMaxRows,
            localColumn = localColumn,
            padColumnNum = if (isPadFullScreen) 4 else -1,
            list = slotsList
        )
    }

    companion object {
        private const val TAG = "NewIconRecommendTabStrategy"
    }
}
