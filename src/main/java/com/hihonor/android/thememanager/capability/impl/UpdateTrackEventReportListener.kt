/*
 * A listener that ignores every callback, so a call given it runs with its progress, errors and
 * result all unobserved.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2

class UpdateTrackEventReportListener : ProgressListener2 {
    override fun onProgress(call: CallRequest, progress: CallProgress) = Unit

    /**
     * Errors are swallowed here: nothing is logged or passed on.
     */
    override fun onError(call: CallRequest, e: Exception) {
    }

    override fun onResult(call: CallRequest, result: CallResult2) {
    }
}
