/*
 * Bridges a callback-style theme call into a coroutine waiting for a string-to-string map.
 * Whatever happens, the continuation is resumed with a map: a call error, unparsable data and null
 * parse output each resume with an empty map. Progress updates are ignored.
 */
package com.hihonor.android.thememanager.capability.impl

import com.google.gson.reflect.TypeToken
import com.hihonor.android.thememanager.server.ThemeCall.CallProgress
import com.hihonor.android.thememanager.server.ThemeCall.CallRequest
import com.hihonor.android.thememanager.server.ThemeCall.CallResult2
import com.hihonor.android.thememanager.server.ThemeCall.ProgressListener2
import com.hihonor.android.thememanager.utils.GsonUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AppInfoResultListener constructor(private val coroutine: Continuation<Map<String, String>>) : ProgressListener2 {
    override fun onProgress(call: CallRequest, progress: CallProgress) = Unit

    override fun onError(call: CallRequest, e: Exception) {
        // Errors are not passed on, so the caller cannot tell a failed call from an empty
        // response.
        coroutine.resume(emptyMap())
    }

    override fun onResult(call: CallRequest, result: CallResult2) {
        // The anonymous TypeToken subclass keeps the full Map<String, String> type at runtime,
        // which a plain class literal would lose to erasure.
        val type = object : TypeToken<Map<String, String>>() {}.type
        val appInfo: Map<String, String> = try {
            // Gson yields null for null input, and the elvis turns that into an empty map.
            GsonUtils.gson.fromJson<Map<String, String>>(result.data, type) ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
        coroutine.resume(appInfo)
    }
}
