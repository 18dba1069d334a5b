/*
 * Resumes a coroutine that awaits a Boolean answer to a video ring check. A failed call gives
 * false, and a result gives the response data read as a boolean, which is logged first.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.ExceptionLogger2

class DoCheckCurrentVideoRingListener(
    private val coroutine: Continuation<Boolean>,
) : ProgressListener2 {

    override fun onProgress(call: CallRequest, progress: CallProgress) {
    }

    override fun onError(call: CallRequest, error: Exception) {
        // Nothing is logged on this path, and false is the same value a reply other than "true"
        // would give.
        coroutine.resume(false)
    }

    override fun onResult(call: CallRequest, response: CallResult2) {
        var value = false
        try {
            // Only "true", in any letter case, maps to true.
            value = java.lang.Boolean.parseBoolean(response.data)
        } catch (e: Exception) {
        }
        ExceptionLogger2.logValue(
            "doCheckCurrentVideoRing onResult: ",
            "ThemeAbilityService", value
        )
        coroutine.resume(value)
    }
}
