/*
 * Uses the same doVideoRingApply call as the apply path, passing the fixed "closeVideoRing" string
 * in place of a file path.
 */
package com.wx.desktop.bathmos.js

import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.dorbebex.thememanager.opensdk.capability.beans.VideoApplyResult

//发起HONOR_THEME_MANAGER取消接口——————视频来电效果使用
suspend fun canclePhoneCallResult(): VideoApplyResult? {
    return ThemeAbilityManager.doVideoRingApply("closeVideoRing")
}
