/*
 * Keeps a video resolution level cached in preferences. A read returns the cached value when it
 * lies in 1..3; otherwise it asks the platform, keeps the answer only if it is in range (else 2),
 * saves it and returns it. Writing -1 makes the next read ask the platform again.
 */
package com.hihonor.android.thememanager.common

import android.content.Context
import com.wx.desktop.support.actor.api.PlatformApi
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.MiscHelper
import unnamed.PreferenceUtils

object VideoResLevelUtils {

    private const val TAG = "VideoResLevelUtils"

    const val VIDEO_RES_LEVEL = "video_res_level"

    const val DEFAULT_VIDEO_RES_LEVEL = 2

    suspend fun getVideoResLevel(context: Context): Int {
        // -1 means unset, and only 1..3 are valid. When the stored value is out of range, the
        // platform level is fetched, saved and returned.
        val videoResLevel = PreferenceUtils.getInt(VIDEO_RES_LEVEL, -1)
        MiscHelper.logLong(videoResLevel.toLong(), "videoResLevel: ", TAG)
        return if (videoResLevel in 1..3) {
            videoResLevel
        } else {
            saveVideoResLevel(context)
        }
    }

    /**
     * For example, 3 stays 3, while 0 or 5 become 2.
     */
    private fun coerceValidLevel(level: Int): Int = if (level in 1..3) level else DEFAULT_VIDEO_RES_LEVEL

    suspend fun saveVideoResLevel(context: Context): Int {
        LogUtil.info(TAG, "saveVideoResLevel: start")
        val rawLevel = PlatformApi.getVideoResLevel(context)
        val level = coerceValidLevel(rawLevel)
        // Logs only when the platform value had to be replaced.
        if (level != rawLevel) {
            LogHelper.logTwoInts("saveVideoResLevel: invalid level ", rawLevel, ", fallback to ", level, TAG)
        }
        PreferenceUtils.writeInt(VIDEO_RES_LEVEL, level)
        LogUtil.info(TAG, "saveVideoResLevel: $level")
        return level
    }

    fun resetVideoResLevel() {
        // -1 is outside 1..3, so the next getVideoResLevel fetches again.
        PreferenceUtils.writeInt(VIDEO_RES_LEVEL, -1)
    }
}
