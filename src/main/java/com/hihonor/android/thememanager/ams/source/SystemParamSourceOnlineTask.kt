/*
 * Wraps remoteCountryOnlineSupport in an optional timeout. With limitTime set, noCache is not
 * forwarded, so that path always uses the cache-else-network policy.
 */
package com.hihonor.android.thememanager.ams.source

import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun SystemParamSource.onlineTask(
    limitTime: Boolean,
    noCache: Boolean
): List<GetSystemParamRspBean.SystemParam?>? {
    return if (!limitTime) {
        remoteCountryOnlineSupport(noCache)
    } else {
        // Limited to two seconds; yields null on timeout.
        withTimeoutOrNull(2000L) {
            remoteCountryOnlineSupport()
        }
    }
}
