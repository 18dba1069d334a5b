/*
 * Immutable result of a video capability test: whether it finished and whether supported.
 */
package com.wx.desktop.common.util

import androidx.annotation.Keep

@Keep
data class VideoCapabilityTestResult(val done: Boolean, val supported: Boolean)
