/*
 * Resumes a suspended caller with whether setting the wallpaper on the lock screen succeeded, and
 * logs each outcome under the ThemeAbilityService tag; a failed call resumes with false, and a
 * result resumes with the reply data read as a Boolean.
 */
package com.hihonor.android.thememanager.capability.impl

import com.hihonor.android.thememanager.server.ThemeCall
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.BooleanLogger
import unnamed.MessageLog

/**
 * 中转设置壁纸到锁屏结果回调
 */
class SetWallpaperLockScreenCallback(
    private val coroutine: Continuation<Boolean>,
) : ThemeCall.ProgressListener2 {

    override fun onProgress(call: ThemeCall.CallRequest, progress: ThemeCall.CallProgress) {
    }

    override fun onError(call: ThemeCall.CallRequest, error: Exception) {
        MessageLog.log("setWallpaperToLockScreen error: ", error.message, "ThemeAbilityService")
        coroutine.resume(false)
    }

    override fun onResult(call: ThemeCall.CallRequest, result: ThemeCall.CallResult2) {
        val success = try {
            // Only data equal to "true", in any case, counts as success; anything else, or an
            // exception here, resumes with false.
            result.data.toBoolean()
        } catch (e: Exception) {
            false
        }
        BooleanLogger.log("setWallpaperToLockScreen result: ", "ThemeAbilityService", success)
        coroutine.resume(success)
    }

}
