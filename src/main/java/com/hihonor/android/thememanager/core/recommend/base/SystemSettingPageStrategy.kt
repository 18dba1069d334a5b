/*
 * Configures system-setting style recommendation pages. It picks a flow column count per device
 * type and delegates slot filtering to the source's system-setting filter. When a refresh ends, it
 * pushes the collected slots to the actor. It turns on bottom-float, empty-resource and
 * remote-slot-failure handling. It also reports one exposure event when the loaded slots contain
 * an item whose resType is "1010".
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.content.Context
import com.hihonor.android.thememanager.common.DeviceType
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
 * 系统设置类页面策略实现
 */
class SystemSettingPageStrategy : PageStrategy {

    /**
     * 计算流式布局列数
     */
    override fun calculateFlowSpan(deviceType: DeviceType, flowSlotList: SlotList?): Int {
        // Fold and landscape pad devices use padColumnNum only when it is set; every other case
        // falls back to localColumn and then to 2. Example: FoldPort with padColumnNum 3 gives 3;
        // PadLand with padColumnNum null and localColumn 4 gives 4; any device with both values
        // null gives 2.
        return if ((deviceType == DeviceType.FoldLand || deviceType == DeviceType.FoldPort || deviceType == DeviceType.PadLand) 
            && flowSlotList?.padColumnNum != null) {
            flowSlotList.padColumnNum ?: 2
        } else {
            flowSlotList?.localColumn ?: 2
        }
    }

    /**
     * 过滤 slotList - 使用 source 中的 countSlotListFilterForSystemSetting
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
        // The context argument is not used; every other argument is forwarded as received.
        source.countSlotListFilterForSystemSetting(
            deviceType, slotList, data, mateCollect, loadCollect, adCollect, refresh
        )
    }

    /**
     * send suspends while the actor's channel cannot take the message and throws if that channel
     * is closed, so this call only returns once the list message is handed over.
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

    /**
     * 系统设置类页面：上报我的下载曝光事件（"enter sysTheme page"）
     */
    override fun reportMyDownloadExposure(mateCollect: MutableList<SlotList>) {
        // 检查 mateCollect 中是否包含 "我的下载" 数据项
        // 方法：检查 SlotList 中是否包含 resType 为 "1010" 的数据项
        val myDownloadItems = mateCollect.firstNotNullOfOrNull { slotList ->
            slotList.list?.firstOrNull { it.resType == "1010" }
        }
        // firstNotNullOfOrNull skips slot lists whose list is null and stops at the first match.
        // At most one event is therefore sent per call, and an empty mateCollect sends none.
        if (myDownloadItems != null) {
            // 系统设置类页面使用"enter sysTheme page"
            SysThemeReportHelper.reportSysThemeExposureEvent(
                SysThemeReportBean(
                    PageConstants.SYSTEM_SETTING_THEME_PAGE_ID,
                    "enter sysTheme page",
                    isMyDownloadExposure = true,
                )
            )
        }
    }
}
