package com.hihonor.android.thememanager.theme.apply.source

import com.hihonor.android.thememanager.common.ThemeInfo

internal suspend fun PluginDiyApplySource.applyUnlockStep(info: ThemeInfo) {
    // Only the title and the "unlock" preview image reach applyUnlock, not the whole ThemeInfo.
    applyUnlock(info.title, info.getPreviewImage("unlock"))
}
