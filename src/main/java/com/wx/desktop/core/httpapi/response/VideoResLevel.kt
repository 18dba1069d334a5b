/*
 * Wraps a single video resource level value in a @Keep class.
 */
package com.wx.desktop.core.httpapi.response

import androidx.annotation.Keep

@Keep
data class VideoResLevel(
    val videoResLevel: Int,
)
