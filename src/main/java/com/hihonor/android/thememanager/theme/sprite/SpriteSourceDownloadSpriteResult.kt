/*
 * Runs the sprite download in an async child of the given scope and suspends until it finishes,
 * returning downloadSpriteWrapper's result.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun SpriteSource.downloadSpriteResult(
    scope: CoroutineScope,
    applyInfo: ApplyInfo,
    spriteId: Int,
    spriteDownloadUrl: String?,
    fileMd5: String
): Boolean {
    return scope.async {
        // The theme is marked as not needing login before the sprite download starts
        val theme = applyInfo.theme?.apply {
            // The same theme object is modified, so applyInfo.theme carries the new MD5
            // afterwards.
            resFileMd5 = fileMd5
            isNoNeedLogin = true
        }
        downloadSpriteWrapper(theme, spriteId, spriteDownloadUrl, applyInfo.operationSource)
    }.await()
}
