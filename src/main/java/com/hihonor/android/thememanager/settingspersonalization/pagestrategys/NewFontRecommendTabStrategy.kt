/*
 * Builds the page strategy for a font recommend tab shown inside system settings. Slot filtering
 * is handed to the recommend source, and the flow column span is chosen from the device type and
 * slot list fields. insertLocalSlotList runs createLocalFontSlotList on the IO dispatcher and puts
 * the resulting local font slot list ahead of the fetched results. After a refresh, the collected
 * lists go to the actor. A download exposure event is reported when any collected slot has resType
 * "1010".
 */
package com.hihonor.android.thememanager.settingspersonalization.pagestrategys

import android.content.Context
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ThemeHelper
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

internal class NewFontRecommendTabStrategy : PageStrategy {

    /**
     * Fold and pad-landscape devices try padColumnNum first; other devices use only localColumn.
     * With a null flowSlotList, every device type gets 2.
     */
    override fun calculateFlowSpan(deviceType: DeviceType, flowSlotList: SlotList?): Int {
        return when (deviceType) {
            DeviceType.FoldPort, DeviceType.FoldLand, DeviceType.PadLand -> {
                flowSlotList?.padColumnNum ?: flowSlotList?.localColumn ?: 2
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
        context: Context?,
    ) {
        // All filtering is done by the source. This tab always passes a positional false and
        // isSystemSetting = true.
        source.countSlotListFilter(
            deviceType, slotList, data, mateCollect, loadCollect, adCollect,
            refresh, context, false, isSystemSetting = true
        )
    }

    override suspend fun insertLocalSlotList(
        result: SlotData,
        deviceType: DeviceType
    ){
        // The local font lookup and slot building run on the IO dispatcher. The caller suspends
        // until they finish.
        withContext(Dispatchers.IO) {
            if (result.list == null) {
                result.list = ArrayList()
            }
            // resultCode is set before the lookup, so it stays "0" even when the lookup throws or
            // finds no fonts.
            result.resultCode = "0"
            try {
                val localFontSlotList = createLocalFontSlotList(deviceType)
                if (localFontSlotList != null) {
                    // Index 0 places the local font slot list before every fetched slot list
                    // already in result.
                    result.list?.add(0, localFontSlotList)
                    val count = localFontSlotList.list?.size
                    val isPadLand = deviceType == DeviceType.PadLand
                    LogUtil.info(TAG, "countLocalFont: inserted local font slot at position 0, size=$count, isPadLand=$isPadLand" )
                } else {
                    LogUtil.info(TAG, "countLocalFont:, no local fonts found")
                }
            } catch (e: Exception) {
                LogUtil.error(TAG, "countLocalFont: error getting local fonts", e)
            }
        }
    }

    override suspend fun onRefreshComplete(
        actor: SendChannel<RecommendMsg>,
        mateCollect: MutableList<SlotList>
    ) {
        // The whole collected list is sent in one RecommendListMsg with the flag false. send
        // suspends if the actor cannot take the message yet.
        actor.send(RecommendListMsg(mateCollect, false))
    }

    override fun shouldHandleEmptyResource(): Boolean = true

    override fun shouldHandleBottomFloat(): Boolean = true

    override fun shouldHandleRemoteSlotFail(): Boolean = true

    override fun reportMyDownloadExposure(mateCollect: MutableList<SlotList>) {
        var needReport = false
        for (slotList in mateCollect) {
            val slotListData = slotList.list ?: continue
            // Scanning stops at the first slot list that contains a slot of resType "1010". Each
            // call reports at most one event.
            if (slotListData.any { it.resType == "1010" }) {
                needReport = true
                break
            }
        }
        if (needReport) {
            SysThemeReportHelper.reportSysThemeExposureEvent(
                SysThemeReportBean(
                    PageConstants.SYSTEM_SETTING_THEME_PAGE_ID,
                    "enter demo page",
                    isMyDownloadExposure = true
                )
            )
        }
    }

    override fun shouldSkipFlowTask(loadAll: Boolean): Boolean {
        // The flow task is skipped unless loadAll is true.
        return !loadAll
    }

    /**
     * Returns null when there are no local fonts, so insertLocalSlotList adds nothing. Otherwise
     * each font becomes one Slot, and all of them share the same targetId and targetType.
     */
    internal suspend fun createLocalFontSlotList(deviceType: DeviceType): SlotList? {
        // 通过 MyDownloadSource 获取本地字体数据
        val allFonts = MyDownloadSource().getSystemRecommendFontData()
        if (allFonts.isEmpty()) {
            return null
        }
        LogUtil.info(TAG, "countLocalFont:, found ${allFonts.size} local fonts")

        // 将 MyDownloadInfo 转换为 Slot 对象
        val slotList = mutableListOf<Slot>()
        for (info in allFonts) {
            // A font resType of 101 is kept as "101". Any other value is mapped to "4".
            val resType = if (info.resType == 101) {
                "101"
            } else {
                "4"
            }
            // localData holds info.any only when it is a FontInfo; otherwise it is null.
            slotList.add(
                Slot(
                    targetId = "1008010",
                    targetType = "4",
                    resType = resType,
                    preview = info.preview,
                    title = info.title,
                    localData = info.any as? FontInfo,
                )
            )
        }

        val isPadLand = deviceType == DeviceType.PadLand
        // True only on PadLand when the current activity is not in split mode. Only then does the
        // slot list take 4 pad columns; every other case passes -1.
        val isSplitMode = isPadLand && !ThemeHelper.isSplitMode(
            ThemeManagerApp.app.currentActivity
        )
        // For example, PadLand gives slotType "10", 1 row, 4 columns and localColumn 1. Any other
        // device gives slotType "7", 2 rows, 2 columns and localColumn 2.
        val columnCount = if (isPadLand) {
            4
        } else {
            2
        }
        // padColumnNum is 4 only on PadLand outside split mode, and -1 in every other case.
        // calculateFlowSpan reads this same field.
        return SlotList(
            slotId = "local_font",
            slotType = if (isPadLand) "10" else "7",
            row = if (isPadLand) 1 else 2,
            column = columnCount,
            localColumn = if (isPadLand) 1 else 2,
            list = slotList,
            padColumnNum = if (isSplitMode) 4 else -1
        )
    }

    companion object {
        private const val TAG = "NewFontRecommendTabStrategy"
    }
}
