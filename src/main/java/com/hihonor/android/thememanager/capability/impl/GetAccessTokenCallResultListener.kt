/*
 * Passes the raw reply data of a call to a coroutine that awaits a nullable String, and resumes it
 * with null when the call fails.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GetAccessTokenCallResultListener(
    private val coroutine: Continuation<String?>,
) : ProgressListener2 {

    override fun onProgress(call: CallRequest, progress: CallProgress) {
    }

    override fun onError(call: CallRequest, error: Exception) {
        coroutine.resume(null)
    }

    override fun onResult(call: CallRequest, response: CallResult2) {
        // The data is forwarded as-is, without parsing, so a reply whose data is null looks the
        // same to the caller as an error.
        coroutine.resume(response.data)
    }
}
