/*
 * Resumes a coroutine with a ThemeResInfo built from a theme call's JSON result. An error resumes
 * with null, and progress is ignored.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import com.hihonor.android.thememanager.utils.GsonUtils
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeResInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ThemeResInfoResultListener constructor(private val coroutine: Continuation<ThemeResInfo?>) : ProgressListener2 {
    override fun onProgress(call: CallRequest, progress: CallProgress) = Unit

    override fun onError(call: CallRequest, e: Exception) {
        // The error itself is discarded; the caller only sees null.
        coroutine.resume(null)
    }

    override fun onResult(call: CallRequest, result: CallResult2) {
        val data: String? = result.data
        // There is no local catch here, unlike UserInfoCallResultListener. How malformed or null
        // data is handled depends entirely on GsonUtils.fromJson.
        val themeResInfo = GsonUtils.fromJson(data, ThemeResInfo::class.java)
        coroutine.resume(themeResInfo)
    }
}
