/*
 * Resumes a suspended theme-apply caller with a Boolean outcome: false when the call fails,
 * otherwise the reply data read as a Boolean.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 主题应用回调结果封装
 */
class ThemeApplyCallResultCallback(
    private val coroutine: Continuation<Boolean>,
) : ThemeCall.ProgressListener2 {
    override fun onError(call: ThemeCall.CallRequest, error: Exception) {
        coroutine.resume(false)
    }

    override fun onProgress(call: ThemeCall.CallRequest, progress: ThemeCall.CallProgress) {

    }

    override fun onResult(call: ThemeCall.CallRequest, result: ThemeCall.CallResult2) {
        // Data other than "true", in any case, gives false, and the catch turns a thrown exception
        // into false as well.
        val success = try {
            result.data.toBoolean()
        } catch (e: Exception) {
            false
        }

        coroutine.resume(success)
    }

}
