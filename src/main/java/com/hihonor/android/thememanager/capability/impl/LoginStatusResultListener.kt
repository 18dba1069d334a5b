/*
 * Resumes a coroutine with whether the user is logged in, based on a theme call. onError logs the
 * message and resumes with false, and onResult parses the data as a boolean and logs it before
 * resuming. Progress is ignored. A Boolean? continuation is used, but each path here resumes with
 * a non-null value.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.ExceptionLogger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LoginStatusResultListener constructor(private val coroutine: Continuation<Boolean?>) : ProgressListener2 {
    override fun onProgress(call: CallRequest, progress: CallProgress) = Unit

    override fun onError(call: CallRequest, e: Exception) {
        ErrorLogger.logError("isLoginStatus error: ", e.message, "ThemeAbilityService")
        coroutine.resume(false)
    }

    override fun onResult(call: CallRequest, result: CallResult2) {
        val isLogin = try {
            // parseBoolean gives true only for "true" in any letter case, so "TRUE" is true, while
            // "1", "yes" or null data are all false.
            java.lang.Boolean.parseBoolean(result.data)
        } catch (e: Exception) {
            false
        }
        ExceptionLogger2.logBoolean("isLoginStatus onResult: ", "ThemeAbilityService", isLogin)
        coroutine.resume(isLogin)
    }
}
