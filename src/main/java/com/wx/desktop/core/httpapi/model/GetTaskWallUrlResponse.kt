/*
 * Gson model of the task wall reply; the URL and client IP may be null, and useNewTaskWall is -1
 * when absent.
 */
package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetTaskWallUrlResponse(
    @SerializedName("taskWallUrl") val taskWallUrl: String? = null,
    @SerializedName("clientIp") val clientIp: String? = null,
    @SerializedName("useNewTaskWall") val useNewTaskWall: Int = -1,
)
