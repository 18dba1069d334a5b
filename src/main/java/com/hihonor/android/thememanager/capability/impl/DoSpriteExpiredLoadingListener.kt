/*
 * Wakes a coroutine suspended on a call whose reply it does not use. Error and result both resume
 * it with Unit, so the caller learns only that the call finished, not whether it succeeded.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DoSpriteExpiredLoadingListener(
    private val coroutine: Continuation<Unit>,
) : ProgressListener2 {

    /**
     * Progress updates are ignored.
     */
    override fun onProgress(call: CallRequest, progress: CallProgress) {
    }

    override fun onError(call: CallRequest, error: Exception) {
        coroutine.resume(Unit)
    }

    override fun onResult(call: CallRequest, response: CallResult2) {
        coroutine.resume(Unit)
    }
}
