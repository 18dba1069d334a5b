/*
 * Declares the hooks that a recommend page supplies: flags for handling the bottom float, empty
 * resources and remote slot failures, and for skipping the flow task. Implementations filter a
 * page's slot lists given the mate, load and ad lists, compute the flow span for a device type,
 * report download exposure, and react when a refresh completes through the RecommendMsg channel.
 * Only shouldSkipFlowTask and insertLocalSlotList have defaults.
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.content.Context
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.hitop.mate.SlotData
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendMsg
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import kotlinx.coroutines.channels.SendChannel

interface PageStrategy {

    fun shouldHandleBottomFloat(): Boolean

    fun shouldHandleEmptyResource(): Boolean

    fun shouldHandleRemoteSlotFail(): Boolean

    /**
     * By default the flow task is never skipped, whatever the value of loadAll.
     */
    fun shouldSkipFlowTask(loadAll: Boolean): Boolean = false
    /**
     * 按照当前页面的场景过滤数据
     */
    suspend fun filterSlotList(
        source: RecommendSource,
        deviceType: DeviceType,
        slotList: MutableList<SlotList>,
        data: RecommendData,
        mateCollect: MutableList<SlotList>,
        loadCollect: MutableList<SlotSort>,
        adCollect: MutableList<SlotList>,
        refresh: Boolean,
        context: Context?
    )

    /**
     * 计算flow的列数
     */
    fun calculateFlowSpan(deviceType: DeviceType, flowSlotList: SlotList?): Int

    fun reportMyDownloadExposure(mateCollect: MutableList<SlotList>)

    suspend fun onRefreshComplete(actor: SendChannel<RecommendMsg>, mateCollect: MutableList<SlotList>)

    /**
     * By default this does nothing, so local slot lists are added only by implementations that
     * override it.
     */
    suspend fun insertLocalSlotList(result: SlotData, deviceType: DeviceType) {
    }
}
