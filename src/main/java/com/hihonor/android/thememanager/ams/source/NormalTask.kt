/*
 * Fetches the mixed system parameters from the source; with limitTime set, a call running past
 * 2000 ms is cancelled and yields null.
 */
package com.hihonor.android.thememanager.ams.source

import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import kotlinx.coroutines.withTimeoutOrNull

suspend fun normalTask(source: SystemParamSource, limitTime: Boolean): List<GetSystemParamRspBean.SystemParam>? {
    return if (limitTime) {
        withTimeoutOrNull(2000L) {
            source.remoteMixSystemSupport()
        }
    } else {
        source.remoteMixSystemSupport()
    }
}
