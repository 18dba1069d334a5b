/*
 * Hands the result of a video ring apply call to a suspended coroutine as a VideoApplyResult. A
 * failed call yields code 3 with "ipcError", and a reply is decoded from its JSON data. A decode
 * that throws yields code 4 with "parseException : " and the exception text, so the awaiting
 * caller always receives a value.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import com.hihonor.android.thememanager.utils.GsonUtils
import com.dorbebex.thememanager.opensdk.capability.beans.VideoApplyResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.ComponentAdapter
import unnamed.LogUtil2

class DoVideoRingApplyListener(
    private val coroutine: Continuation<VideoApplyResult>,
) : ProgressListener2 {

    override fun onProgress(call: CallRequest, progress: CallProgress) {
    }

    override fun onError(call: CallRequest, error: Exception) {
        // A continuation may be resumed only once, so each callback ends in exactly one resume.
        coroutine.resume(
            VideoApplyResult(
                3,
                "ipcError"
            )
        )
    }

    override fun onResult(call: CallRequest, response: CallResult2) {
        var value: VideoApplyResult
        try {
            value = GsonUtils.fromJson(
                response.data,
                VideoApplyResult::class.java
            )
        } catch (e: Exception) {
            value = VideoApplyResult(
                4,
                ComponentAdapter.concat("parseException : ", LogUtil2.printException(e))
            )
        }
        coroutine.resume(value)
    }
}
