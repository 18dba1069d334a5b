/*
 * Fetches the remote slot list for a collection, splits it through countSlotListFilter into
 * slotList1 and slots, and loads each entry of slots through querySlotDataTask before appending
 * everything to resultData. All work runs inside runCatching, so failures are logged and come back
 * as a failed Result.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * 查询远端推荐数据，读本地卡片缓存，
 * 此处采用异步查询
 */
internal suspend fun querySlotDataFromService(
    params: ResourceDataParams,
    resultData: MutableList<SlotList>,
    scope: CoroutineScope
): Result<Any> {
    val collectionId = params.collectionId
    return runCatching {
        // A non-numeric collectionId throws here and ends up as a failed Result.
        val result = ResourceDataManager.recommendSource.remoteSlot(collectionId.toInt(), false, false, false)
        if (result == null || !result.isSuccess || result.list.isNullOrEmpty()) {
            printInfo(
                "ResourceDataManager",
                "QUERY_SLOT_DATA result $result"
            )
            // Null, unsuccessful or empty results return success with resultData untouched.
            return@runCatching
        }
        val slotList1 = ArrayList<SlotList>()
        val slots = ArrayList<SlotSort>()
        ResourceDataManager.recommendSource.countSlotListFilter(
            DeviceBox.getDeviceType(),
            result.list!!,
            null,
            slotList1,
            slots,
            ArrayList(),
            false,
            null,
            true
        )
        val deferreds = arrayListOf<Deferred<Unit>>()
        slots.forEach { entity ->
            val deferred = scope.async {
                querySlotDataTask(entity, collectionId)
            }
            deferreds.add(deferred)
            // Awaiting inside the loop means each slot's task completes before the next one
            // starts.
            deferreds.forEach { it.await() }
        }
        // Slot targets are added before the entries of slotList1.
        slots.forEach {
            resultData.add(it.target)
        }
        resultData.addAll(slotList1)
    }.onFailure {
        printInfo(
            "ResourceDataManager",
            "QUERY_SLOT_DATA onFailure collectionId:$collectionId"
        )
    }
}
