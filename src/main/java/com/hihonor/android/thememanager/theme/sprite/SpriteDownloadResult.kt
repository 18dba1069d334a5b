/*
 * Stamps the ThemeInfo with the expected file MD5 and marks it as not needing login. It then runs
 * the sprite download in the given scope and suspends until that download reports success or
 * failure.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.thememanager.common.ThemeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 异步下载精灵并等待，返回下载结果。
 */
suspend fun downloadSpriteResult(
    scope: CoroutineScope,
    spriteSource: SpriteSource,
    themeInfo: ThemeInfo?,
    spriteId: Int,
    spriteDownloadUrl: String?,
    resFileMd5: String?,
): Boolean {
    return scope.async {
        // A null themeInfo skips these flags, but the download still runs.
        themeInfo?.apply {
            this.resFileMd5 = resFileMd5
            isNoNeedLogin = true
        }

        spriteSource.downloadSpriteWrapper(themeInfo, spriteId, spriteDownloadUrl)
    }.await()
}
