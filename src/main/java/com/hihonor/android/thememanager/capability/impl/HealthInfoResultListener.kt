/*
 * Hands the raw string result of a theme call to a coroutine waiting for a nullable string. No
 * parsing is done here. Progress is ignored.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class HealthInfoResultListener constructor(private val coroutine: Continuation<String?>) : ProgressListener2 {
    override fun onProgress(call: CallRequest, progress: CallProgress) = Unit

    override fun onError(call: CallRequest, e: Exception) {
        // A failed call resumes with null, so callers must treat null as "no data".
        coroutine.resume(null)
    }

    override fun onResult(call: CallRequest, result: CallResult2) {
        // The data is passed through as received, and it may itself be null.
        coroutine.resume(result.data)
    }
}
