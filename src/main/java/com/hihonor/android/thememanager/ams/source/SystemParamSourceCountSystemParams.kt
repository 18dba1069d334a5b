/*
 * Runs the requested system-param fetches concurrently inside one coroutineScope and gathers them
 * into a SparseArray keyed 0 (online), 1 (normal) and 2 (coupon), matching the SystemParamSource
 * constants.
 */
package com.hihonor.android.thememanager.ams.source

import android.util.SparseArray
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// An empty request loads every kind of parameter.
internal suspend fun countSystemParamsInner(
    request: IntArray,
    limitTime: Boolean,
    source: SystemParamSource,
    noCache: Boolean
): SparseArray<List<GetSystemParamRspBean.SystemParam>> = coroutineScope {
    val array = SparseArray<List<GetSystemParamRspBean.SystemParam>>()
    val online = if (request.isEmpty() || 0 in request) async { source.onlineTask(limitTime, noCache) } else null
    val normal = if (request.isEmpty() || 1 in request) async { normalTask(source, limitTime) } else null
    val coupon = if (request.isEmpty() || 2 in request) async { couponTask(source, limitTime) } else null
    // Results are awaited in a fixed order but were started together. A null online result is
    // stored as a null entry, so the key still exists, and null items are dropped from a non-null
    // list.
    online?.let { array.put(0, it.await()?.filterNotNull()) }
    normal?.let { array.put(1, it.await()) }
    coupon?.let { array.put(2, it.await()) }
    array
}
