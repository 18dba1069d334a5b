/*
 * Bridges a callback-style theme call to a suspended coroutine that awaits a Boolean. An error
 * logs the hitopId and resumes it with false, and a result resumes it with the response data read
 * as a boolean. Each path resumes the continuation exactly once.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.ErrorLogger
import unnamed.LogHelper

class AnalyticThemeListener(
    private val hitopId: Int,
    private val coroutine: Continuation<Boolean>,
) : ProgressListener2 {

    override fun onProgress(call: CallRequest, progress: CallProgress) {
    }

    override fun onError(call: CallRequest, error: Exception) {
        LogHelper.logFailure(
            hitopId, "analyticTheme failed hitopid = ", "ThemeAbilityService"
        )
        coroutine.resume(false)
    }

    override fun onResult(call: CallRequest, response: CallResult2) {
        // parseBoolean yields true only for "true" in any letter case; null, empty or any other
        // text gives false, so false is what the caller gets by default.
        var value = false
        try {
            value = java.lang.Boolean.parseBoolean(response.data)
        } catch (e: Exception) {
        }
        ErrorLogger.logSuccess(
            "analyticTheme success hitopid = ",
            hitopId,
            " value = ",
            "ThemeAbilityService",
            value
        )
        coroutine.resume(value)
    }
}
