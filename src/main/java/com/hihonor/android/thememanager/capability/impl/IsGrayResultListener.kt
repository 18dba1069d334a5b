/*
 * Resumes a waiting coroutine with the raw string data from a theme call. Progress updates are
 * ignored.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class IsGrayResultListener constructor(private val coroutine: Continuation<String?>) : ProgressListener2 {
    override fun onProgress(call: CallRequest, progress: CallProgress) = Unit

    override fun onError(call: CallRequest, e: Exception) {
        // Unlike the sibling string listeners, an error resumes with an empty string rather than
        // null. A null here can therefore only come from the result data itself.
        coroutine.resume("")
    }

    override fun onResult(call: CallRequest, result: CallResult2) {
        // The result data is forwarded unchanged, without parsing.
        coroutine.resume(result.data)
    }
}
