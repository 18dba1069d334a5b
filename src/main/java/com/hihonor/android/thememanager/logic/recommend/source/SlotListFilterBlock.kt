package com.hihonor.android.thememanager.logic.recommend.source

import android.content.Context
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.mine.logic.RecommendResourceDataLogic
import com.hihonor.android.thememanager.logic.mine.logic.filterSlotLists
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData

/**
 * 计算 SlotList 过滤结果 (RecommendSource.countSlotListFilter): the server's slot lists of a page are
 * sorted into the channel list (mateCollect), the slots still to be loaded (loadCollect) and the
 * ad slots (adCollect); the flow slot list goes to data. The rules are those of the mine page's
 * recommend logic, which runs the same filter over the same count source. The page flags (Google
 * ads, realtime, system setting, landing page), context, device type and refresh are the caller's
 * form; the filter reads the device type itself and changes nothing for the flags.
 */
internal class SlotListFilterBlock(
    private val source: List<SlotList>,
    private val mateCollect: MutableList<SlotList>,
    private val context: Context?,
    private val adCollect: MutableList<SlotList>,
    private val loadCollect: MutableList<SlotSort>,
    private val recommendSource: RecommendSource,
    private val isAddGoogleAd: Boolean,
    private val allowRealtime: Boolean,
    private val isSystemSetting: Boolean,
    private val isLandingPage: Boolean,
    private val data: RecommendData?,
    private val deviceType: DeviceType,
    private val refresh: Boolean,
) {
    fun slotListFilter() {
        // Without page data the flow slot list found by the filter is dropped with a throwaway.
        RecommendResourceDataLogic(recommendSource.countSource)
            .filterSlotLists(source, adCollect, loadCollect, mateCollect, data ?: RecommendData())
    }
}
