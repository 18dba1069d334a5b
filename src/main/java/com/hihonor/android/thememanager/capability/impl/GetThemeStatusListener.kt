/*
 * Resolves a coroutine that awaits a theme's ThemeStatus from a call whose reply data names an
 * enum constant. A failed call and a reply that names no constant both resolve to UN_DOWNLOAD, so
 * the caller never sees an exception. The hitopId is used only in log lines.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeStatus
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.ErrorLogger4
import unnamed.LogUtil2

class GetThemeStatusListener(
    private val hitopId: Int,
    private val coroutine: Continuation<ThemeStatus>,
) : ProgressListener2 {

    override fun onProgress(call: CallRequest, progress: CallProgress) {
    }

    override fun onError(call: CallRequest, error: Exception) {
        ErrorLogger4.logFailure(
            hitopId, "getThemeStatus failed hitopId = ", " unDownload", "ThemeAbilityService"
        )
        coroutine.resume(
            ThemeStatus.UN_DOWNLOAD
        )
    }

    override fun onResult(call: CallRequest, response: CallResult2) {
        var value: ThemeStatus
        try {
            // valueOf matches constant names exactly, letter case included; for example
            // "un_download" or null data throws and is caught below.
            value = ThemeStatus.valueOf(response.data)
        } catch (e: Exception) {
            value = ThemeStatus.UN_DOWNLOAD
        }
        LogUtil2.info(
            "ThemeAbilityService", "getThemeStatus success hitopId = $hitopId value = $value"
        )
        coroutine.resume(value)
    }
}
