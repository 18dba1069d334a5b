/*
 * Returns the ThemeAbilityManager wallpaper status, treating a null result as false.
 */
package com.misadex.ipspace.wallpaper

import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager

internal suspend fun isAidlLockScreenOpen(): Boolean {
    return ThemeAbilityManager.getCiyuanWPStatus() ?: false
}
