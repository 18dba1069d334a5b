/*
 * Runs slot list filtering for the system setting scene in two steps. The source first goes
 * through myDownloadSlotListReset, and the reset list is then handed to the shared
 * countSlotListFilter, which fills the caller's mate, load and ad collections. Sizes are logged
 * before, between and after the two steps.
 */
package com.hihonor.android.thememanager.logic.recommend.source

import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import unnamed.LogUtil

/**
 *  系统设置场景 计算 SlotList 过滤结果
 */
internal suspend fun slotListFilterForSystemSetting(
    source: List<SlotList>,
    recommendSource: RecommendSource,
    deviceType: DeviceType,
    data: RecommendData,
    mateCollect: MutableList<SlotList>,
    loadCollect: MutableList<SlotSort>,
    adCollect: MutableList<SlotList>,
    refresh: Boolean) {
    LogUtil.debug("RecommendSource_TAG", "sysTheme countSlotListFilterForSystemSetting start, source.size=${source.size}")

    val sourceListReset = recommendSource.myDownloadSlotListReset(source)
    LogUtil.debug("RecommendSource_TAG", "sysTheme countSlotListFilterForSystemSetting after myDownloadSlotListReset, sourceList.size=${sourceListReset.size}")

    // The trailing null and the four booleans are fixed for this scene; only refresh comes from
    // the caller.
    recommendSource.countSlotListFilter(deviceType, sourceListReset,
        data, mateCollect, loadCollect, adCollect,
        refresh, null, false, false, true, false)
    LogUtil.debug("RecommendSource_TAG", "sysTheme countSlotListFilterForSystemSetting end, mateCollect.size=${mateCollect.size}, loadCollect.size=${loadCollect.size}, adCollect.size=${adCollect.size}")
}
