/*
 * Turns a ThemeCall reply into a yes/no update answer for an optional callback: a failed call
 * reports false, and a result reports its data read as a Boolean.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall

/**
 * 请求更新回调
 */
class RequestAppUpdateListener(private val updateListener: ((Boolean) -> Unit)?) : ThemeCall.ProgressListener2 {
    override fun onError(call: ThemeCall.CallRequest, error: Exception) {
        updateListener?.invoke(false)
    }

    override fun onProgress(call: ThemeCall.CallRequest, progress: ThemeCall.CallProgress) {
    }

    override fun onResult(call: ThemeCall.CallRequest, result: ThemeCall.CallResult2) {
        val needUpdate = try {
            // Only data equal to "true", in any case, gives true; other text such as "1" gives
            // false.
            result.data.toBoolean()
        } catch (e: Exception) {
            false
        }
        updateListener?.invoke(needUpdate)
    }
}
