/*
 * Validates the inputs, starts saving the sprite theme record in a separate coroutine, then starts
 * the sprite download and returns its resulting state.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.downloader.http.DownloadHandler
import com.hihonor.android.thememanager.theme.MobileSpriteDownloadController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 下载小人资源
 */
suspend fun downloadSprite(
    scope: CoroutineScope,
    source: SpriteSource,
    themeInfo: ThemeInfo?,
    spriteId: Int,
    downloadUrl: String?,
    isSkipSpriteNotification: Boolean
): DownloadHandler.State {
    // Missing theme info, a non-positive serviceId or spriteId, or a null or empty URL fails at
    // once, before any save or download begins.
    if (themeInfo == null || themeInfo.serviceId <= 0 || spriteId <= 0 || downloadUrl.isNullOrEmpty()) {
        return DownloadHandler.State.FAILURE
    }
    // 异步保存小人主题信息
    scope.launch {
        insertSpriteInBackground(source, themeInfo, spriteId, downloadUrl)
    }
    val build = MobileSpriteDownloadController.DownloadBuild
    // The sprite id, not themeInfo.serviceId, is passed as serviceId.
    return build.startDownload(
        context = ThemeManagerApp.getApp(),
        resId = themeInfo.resId,
        serviceId = spriteId,
        downloadUrl = downloadUrl,
        needResumeDownLoad = true,
        ignoreLogin = themeInfo.isNoNeedLogin,
        downloadMd5 = themeInfo.resFileMd5,
        title = themeInfo.title,
        isSkipSpriteNotification = isSkipSpriteNotification
    )
}
