/*
 * Page strategy for the demo screen. It works like the system-setting strategy: columns by device
 * type, slot filtering through the source's system-setting filter, and a list message to the actor
 * after refresh. All three optional handlers are enabled. It differs only in the exposure label,
 * which is reported under the system-setting theme page id rather than the demo page's own id.
 */
package com.hihonor.android.thememanager.core.recommend.demo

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
 * Demo 页面策略实现
 */
class DemoPageStrategy : PageStrategy {

    /**
     * 计算流式布局列数
     */
    override fun calculateFlowSpan(deviceType: DeviceType, flowSlotList: SlotList?): Int {
        // Fold and landscape pad devices take padColumnNum when it is present; otherwise
        // localColumn is used, else 2. Example: FoldLand with padColumnNum 2 and localColumn 3
        // gives 2, while any other device type with localColumn 3 gives 3.
        return if ((deviceType == DeviceType.FoldLand || deviceType == DeviceType.FoldPort || deviceType == DeviceType.PadLand) 
            && flowSlotList?.padColumnNum != null) {
            flowSlotList.padColumnNum ?: 2
        } else {
            flowSlotList?.localColumn ?: 2
        }
    }

    /**
     * 过滤 slotList - Demo 也使用 countSlotListFilterForSystemSetting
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
        // context is unused here; the collections and refresh flag are forwarded unchanged, so any
        // filtering happens inside the source.
        source.countSlotListFilterForSystemSetting(
            deviceType, slotList, data, mateCollect, loadCollect, adCollect, refresh
        )
    }

    /**
     * send suspends until the actor's channel accepts the message, so the caller resumes only
     * after the list has been handed over.
     */
    override suspend fun onRefreshComplete(
        actor: SendChannel<RecommendMsg>,
        mateCollect: MutableList<SlotList>
    ) {
        // 系统设置类页面：发送 RecommendListMsg
        actor.send(RecommendListMsg(mateCollect, false))
    }

    override fun shouldHandleBottomFloat(): Boolean = true

    override fun shouldHandleEmptyResource(): Boolean = true

    override fun shouldHandleRemoteSlotFail(): Boolean = true

    override fun reportMyDownloadExposure(mateCollect: MutableList<SlotList>) {
        // 检查 mateCollect 中是否包含 "我的下载" 数据项
        // 方法：检查 SlotList 中是否包含 resType 为 "1010" 的数据项
        val myDownloadItems = mateCollect.firstNotNullOfOrNull { slotList ->
            slotList.list?.firstOrNull { it.resType == "1010" }
        }
        // Only the first matching item is searched for, so at most one event is sent per call.
        // Slot lists with a null list are skipped, and an empty mateCollect reports nothing.
        if (myDownloadItems != null) {
            // Demo 页面使用系统设置主题页的 pageId 上报"enter demo page"
            SysThemeReportHelper.reportSysThemeExposureEvent(
                SysThemeReportBean(
                    PageConstants.SYSTEM_SETTING_THEME_PAGE_ID,
                    "enter demo page",
                    isMyDownloadExposure = true,
                )
            )
        }
    }
}
