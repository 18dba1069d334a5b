/*
 * Supplies the fallback page behaviour: slot filtering goes straight to the RecommendSource with a
 * final argument of true, and every other hook does nothing or declines. Refresh completion and
 * download-exposure reporting are empty, the bottom-float, empty-resource and remote-slot-failure
 * checks return false, and the flow column count comes from the slot list.
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.content.Context
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import kotlinx.coroutines.channels.SendChannel

/**
 * 默认页面策略
 */
class DefaultPageStrategy : PageStrategy {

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
        // context is nullable in the signature but is unwrapped with !!, so calling this with null
        // throws NullPointerException.
        source.countSlotListFilter(
            deviceType,
            slotList,
            data,
            mateCollect,
            loadCollect,
            adCollect,
            refresh,
            context!!,
            true
        )
    }

    override suspend fun onRefreshComplete(
        actor: SendChannel<RecommendMsg>,
        mateCollect: MutableList<SlotList>
    ) {
        // 无需处理
    }

    override fun reportMyDownloadExposure(mateCollect: MutableList<SlotList>) {
        // 无需处理
    }

    override fun shouldHandleBottomFloat(): Boolean = false

    override fun calculateFlowSpan(deviceType: DeviceType, flowSlotList: SlotList?): Int {
        // deviceType is not consulted: a slot list with localColumn 3 gives 3 columns, and a null
        // list or null localColumn gives 2.
        return flowSlotList?.localColumn ?: 2
    }

    override fun shouldHandleEmptyResource(): Boolean = false

    override fun shouldHandleRemoteSlotFail(): Boolean = false
}
