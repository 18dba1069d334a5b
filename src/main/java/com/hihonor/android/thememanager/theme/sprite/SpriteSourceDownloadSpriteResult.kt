package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun SpriteSource.downloadSpriteResult(
    scope: CoroutineScope,
    applyInfo: ApplyInfo,
    spriteId: Int,
    spriteDownloadUrl: Ref.ObjectRef<String>,
    fileMd5: String
): Boolean {
    // Awaited at once, so the caller suspends until the download result is known.
    return scope.async {
        // The theme is marked as not needing login before the sprite download starts
        val theme = applyInfo.theme?.apply {
            resFileMd5 = fileMd5
            noNeedLogin = true
        }
        downloadSpriteWrapper(theme, spriteId, spriteDownloadUrl.element, applyInfo.operationSource)
    }.await()
}
