/*
 * Hands an absolute video path to ThemeAbilityManager.doVideoRingApply as a suspending call and
 * returns its nullable result unchanged.
 */
package com.wx.desktop.bathmos.js

import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.dorbebex.thememanager.opensdk.capability.beans.VideoApplyResult

/**
 * 视频来电效果使用
 */
suspend fun applyPhoneCallResult(absoluteVideoPath: String): VideoApplyResult? {
    return ThemeAbilityManager.doVideoRingApply(absoluteVideoPath)
}
