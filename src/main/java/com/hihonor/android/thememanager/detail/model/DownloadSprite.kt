/*
 * Downloads a theme's sprite when the theme is non-null, its spriteStatus is 0, and it has a
 * download URL and a positive sprite hitopId.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.android.thememanager.common.ThemeInfo
import unnamed.LogUtil2

/**
 * 角色文件不存在时下载精灵资源
 */
internal suspend fun downloadSprite(model: DetailModel, themeInfo: ThemeInfo?, operationSource: String, isSkipSpriteNotification: Boolean) {
    if (themeInfo == null) return
    LogUtil2.info(model.Tag, "downloadSprite spriteStatus:${themeInfo.spriteStatus},spriteDownloadUrl:${themeInfo.spriteDownloadUrl},spriteHitopId:${themeInfo.spriteHitopId},operationSource:$operationSource")
    // Any spriteStatus other than 0 ends here without a download.
    if (themeInfo.spriteStatus != 0) return
    if (!themeInfo.spriteDownloadUrl.isNullOrEmpty() && themeInfo.spriteHitopId > 0) {
        val empty = model.spriteSource.checkRoleFileExist(themeInfo.spriteHitopId)
        // Only a false role-file check leads on; postValue publishes the wrapper's result from any
        // thread.
        if (!empty) {
            model._spriteDownloadEvent.postValue(model.spriteSource.downloadSpriteWrapper(themeInfo, themeInfo.spriteHitopId, themeInfo.spriteDownloadUrl, operationSource, isSkipSpriteNotification))
        }
    }
}
