/*
 * Serves as the page strategy for the system-settings wallpaper list, with the same span rule and
 * "1010" pruning as the theme tab. Its refresh handling differs: the flow task runs only when
 * loadAll is set. Before sending, onRefreshComplete strips slots of mapped type 5 from mateCollect
 * and passes true as the message flag. filterSlotList mutates the incoming slot lists before
 * countSlotListFilter sees them, and the exposure report scans whatever mateCollect list it is
 * given.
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
 * zh-cn : 新版本 - 系统设置 壁纸列表页 策略
 */
class NewWallpaperRecommendMutiTabStrategy : PageStrategy {

    // Removes "1010" resources from every slot except slot type 24, which keeps them
    private fun filterMyDownloadSlots(slotList: List<SlotList>) {
        // A slot is filtered only if its list is non-empty, contains a "1010" item and does not
        // map to 24. The list is replaced by a filtered copy, and the slot itself is never
        // removed.
        slotList.forEach { slot ->
            val items = slot.list
            if (items.isNullOrEmpty()) return@forEach
            val isMyDownloadSlot = SlotList.onSlotType(slot.slotType) == 24
            val containsMyDownload = items.any { it.resType == "1010" }
            if (isMyDownloadSlot && containsMyDownload) return@forEach
            if (!containsMyDownload) return@forEach
            // Logs under the theme strategy's TAG, so these entries share its log name.
            Log.i(
                NewThemeRecommendTabStrategy.TAG, "filtering out MY_DOWNLOAD slots, slotId=${slot.slotId}" +
                    ", slotType=${slot.slotType}"
            )
            slot.list = items.filter { it.resType != "1010" }
                .toMutableList()
        }
    }

    override fun calculateFlowSpan(deviceType: DeviceType, flowSlotList: SlotList?): Int {
        return when (deviceType) {
            // Example: PadLand with padColumnNum 4 gives 4, while a phone with localColumn null
            // gives 2.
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
        filterMyDownloadSlots(slotList)
        // Receives the slot lists already pruned above, with Google ads disabled and the
        // system-setting mode set.
        source.countSlotListFilter(deviceType, slotList, data, mateCollect, loadCollect, adCollect, refresh, context, isAddGoogleAd = false, isSystemSetting = true)

    }

    /**
     * Example: loadAll = false returns true, so the flow task is skipped; loadAll = true lets it
     * run.
     */
    override fun shouldSkipFlowTask(loadAll: Boolean): Boolean {
        return !loadAll
    }

    override suspend fun onRefreshComplete(actor: SendChannel<RecommendMsg>, mateCollect: MutableList<SlotList>) {
        // removeAll changes the caller's list in place, so every slot whose slotType equals
        // SlotList.onSlotIntType(5) is gone for anyone holding mateCollect afterwards, not only
        // for this message. The message then carries true instead of the false used by the theme
        // strategies.
        mateCollect.removeAll { it.slotType == SlotList.onSlotIntType(5) }
        actor.send(RecommendListMsg(mateCollect, true))
    }

    override fun reportMyDownloadExposure(mateCollect: MutableList<SlotList>) {
        // The event uses the theme page id and stops after the first slot that holds a "1010"
        // item. Null or empty lists are passed over.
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
     * All three handling switches are enabled for this page.
     */
    override fun shouldHandleRemoteSlotFail(): Boolean = true

    override fun shouldHandleEmptyResource(): Boolean = true

    override fun shouldHandleBottomFloat(): Boolean = true
}
