/*
 * Reports a video playback failure by putting the error code, message and resource id into an
 * ordered map. It logs them and sends an analytics event with id "6000071" and false as the last
 * flag.
 */
package com.hihonor.android.thememanager.analytics.helper

import unnamed.AnalyticsUtils
import unnamed.LogUtil

object VideoPlayerEvent {
    private const val TAG = "VideoPlayerEvent"

    private const val KEY_ERRORCODE = "errorCode"
    private const val KEY_ERRORMSG = "errorMsg"
    private const val KEY_RESOURCEID = "resourceId"

    /**
     * 主题视频播放器播放失败的上报
     */
    fun reportVideoPlayFailedEvent(errorCode: String?, errorMsg: String?, resourceId: String?) {
        // The linked map keeps keys in insertion order, and null arguments are stored as entries
        // with null values.
        val ext = linkedMapOf<String, String?>()
        ext[KEY_ERRORCODE] = errorCode
        ext[KEY_ERRORMSG] = errorMsg
        ext[KEY_RESOURCEID] = resourceId

        LogUtil.info(TAG, "errorCode  = $errorCode, errorMsg = $errorMsg, resourceId = $resourceId")
        AnalyticsUtils.getInstance()
            .onOmeEvent(
                "6000071",
                "6000071",
                ext,
                false,
            )
    }
}
