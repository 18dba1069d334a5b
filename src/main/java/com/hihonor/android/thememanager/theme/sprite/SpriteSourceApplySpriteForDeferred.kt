/*
 * Forwards the sprite id, download path, and the ApplyInfo's theme and operation source to
 * applySpriteWrapper, returning its triple unchanged.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.thememanager.theme.apply.ApplyInfo

internal suspend fun SpriteSource.applySpriteForDeferred(
    spriteId: Int,
    spriteDownloadPath: String?,
    applyInfo: ApplyInfo
): Triple<Boolean, Int, String?> {
    return applySpriteWrapper(spriteId, spriteDownloadPath, applyInfo.theme,
        applyInfo.operationSource)
}
