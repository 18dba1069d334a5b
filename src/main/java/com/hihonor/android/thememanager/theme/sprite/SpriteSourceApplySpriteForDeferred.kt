package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import kotlin.jvm.internal.Ref

internal suspend fun SpriteSource.applySpriteForDeferred(
    spriteId: Int,
    spriteDownloadPath: Ref.ObjectRef<String>,
    applyInfo: ApplyInfo
): Triple<Boolean, Int, String?> {
    // Reads the Ref's current path once, when this is called.
    return applySpriteWrapper(spriteId, spriteDownloadPath.element, applyInfo.theme,
        applyInfo.operationSource)
}
