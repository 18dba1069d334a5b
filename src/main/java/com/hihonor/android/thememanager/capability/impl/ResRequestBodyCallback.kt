/*
 * Bridges a ThemeCall callback into a suspended coroutine that waits for a ResRequestBean: a
 * failed call resumes it with null, and a result resumes it with the reply data parsed from JSON
 * by GsonUtils.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall
import com.hihonor.android.thememanager.utils.GsonUtils
import com.dorbebex.thememanager.opensdk.capability.beans.ResRequestBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 请求资源中转类
 */
class ResRequestBodyCallback(
    private val coroutine: Continuation<ResRequestBean?>,
) : ThemeCall.ProgressListener2 {
    override fun onError(call: ThemeCall.CallRequest, error: Exception) {
        coroutine.resume(null)
    }

    override fun onProgress(call: ThemeCall.CallRequest, progress: ThemeCall.CallProgress) {

    }

    override fun onResult(call: ThemeCall.CallRequest, result: ThemeCall.CallResult2) {
        val resultBean = GsonUtils.fromJson(result.data, ResRequestBean::class.java)
        // Whatever GsonUtils returns here becomes the value the suspended caller receives.
        coroutine.resume(resultBean)
    }
}
