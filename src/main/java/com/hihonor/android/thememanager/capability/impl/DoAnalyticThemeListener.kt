/*
 * Turns the outcome of a theme analysis call into an AnalysisResult for a suspended coroutine. A
 * failed call and a reply that cannot be parsed are each mapped to a fixed result code with a
 * message, so the awaiting caller gets a value rather than an exception. Each callback resumes the
 * continuation once.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import com.hihonor.android.thememanager.utils.GsonUtils
import com.dorbebex.thememanager.opensdk.capability.beans.AnalysisResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.ComponentAdapter
import unnamed.LogHelper
import unnamed.LogUtil2

class DoAnalyticThemeListener(
    private val hitopId: Int,
    private val coroutine: Continuation<AnalysisResult>,
) : ProgressListener2 {

    override fun onProgress(call: CallRequest, progress: CallProgress) {
    }

    override fun onError(call: CallRequest, error: Exception) {
        LogHelper.logFailure(
            hitopId,
            "analyticTheme failed hitopid = ",
            "ThemeAbilityService"
        )
        // Code 5 marks a failure of the call itself, unlike code 6 below, which marks a reply that
        // could not be parsed.
        coroutine.resume(
            AnalysisResult(
                5,
                "ipcError"
            )
        )
    }

    override fun onResult(call: CallRequest, response: CallResult2) {
        var value: AnalysisResult
        try {
            // The JSON's own code and message are passed through unchanged; only a parse that
            // throws is rewritten.
            value = GsonUtils.fromJson(
                response.data,
                AnalysisResult::class.java
            )
        } catch (e: Exception) {
            // The message is "parseException : " followed by the printed form of the caught
            // exception.
            value = AnalysisResult(
                6,
                ComponentAdapter.concat(
                    "parseException : ",
                    LogUtil2.printException(e)
                )
            )
        }
        LogUtil2.info(
            "ThemeAbilityService",
            "analyticTheme success hitopid = " + hitopId + " value = " + value
        )
        coroutine.resume(value)
    }
}
