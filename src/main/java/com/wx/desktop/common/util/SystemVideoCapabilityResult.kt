package com.wx.desktop.common.util

import androidx.annotation.Keep

/**
 * 系统给出的分辨率能力结果
 * @param supported1316 1316分辨率是否支持
 * @param supported1048 1048分辨率是否支持
 */
@Keep
data class SystemVideoCapabilityResult(
    val done:Boolean,
    val supported1316:Boolean,
    val supported1048:Boolean)
