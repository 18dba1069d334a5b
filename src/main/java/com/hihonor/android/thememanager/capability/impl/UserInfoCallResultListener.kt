/*
 * Resumes a coroutine with a UserInfoBean parsed from a theme call's JSON result. An error resumes
 * with null, and progress is ignored.
 */
package com.hihonor.android.thememanager.capability.impl

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import com.dorbebex.thememanager.opensdk.capability.beans.UserInfoBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class UserInfoCallResultListener constructor(private val coroutine: Continuation<UserInfoBean?>) : ProgressListener2 {

    override fun onProgress(call: CallRequest, progress: CallProgress) = Unit

    override fun onError(call: CallRequest, e: Exception) {
        coroutine.resume(null)
    }

    override fun onResult(call: CallRequest, result: CallResult2) {
        val data: String? = result.data
        val userInfoBean = try {
            // A new default Gson is built on each result, rather than the shared GsonUtils
            // instance that the other listeners use. Gson returns null for null data.
            Gson().fromJson(data, UserInfoBean::class.java)
        } catch (e: JsonParseException) {
            null
        }
        coroutine.resume(userInfoBean)
    }
}
