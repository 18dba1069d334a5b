/*
 * Reports the outcome of a theme apply call to a suspended coroutine as an ApplyResult. Errors
 * from the call resume it with code 3 and "ipcError". A reply's data is read as JSON, and if
 * parsing throws, the result is code 4 plus the exception text. Nothing is logged and progress is
 * dropped.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import com.hihonor.android.thememanager.utils.GsonUtils
import com.dorbebex.thememanager.opensdk.capability.beans.ApplyResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.ComponentAdapter
import unnamed.LogUtil2

class DoThemeApplyListener(
    private val coroutine: Continuation<ApplyResult>,
) : ProgressListener2 {

    override fun onProgress(call: CallRequest, progress: CallProgress) {
    }

    override fun onError(call: CallRequest, error: Exception) {
        coroutine.resume(
            ApplyResult(
                3,
                "ipcError"
            )
        )
    }

    override fun onResult(call: CallRequest, response: CallResult2) {
        var value: ApplyResult
        try {
            value = GsonUtils.fromJson(
                response.data,
                ApplyResult::class.java
            )
        } catch (e: Exception) {
            value = ApplyResult(
                4,
                ComponentAdapter.concat("parseException : ", LogUtil2.printException(e))
            )
        }
        coroutine.resume(value)
    }
}
