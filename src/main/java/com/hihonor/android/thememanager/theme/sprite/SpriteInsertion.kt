/*
 * Records a sprite for a theme and caches its two preview images on disk, under a folder named by
 * spriteId. When the stored spriteId for this serviceId is missing or different, both images are
 * downloaded and the row is rewritten with the local image paths in place of the remote URLs.
 * Otherwise only images that fail the validity check are fetched again.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.arch.room.mate.SpriteThemeEntity
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.MobileSpriteInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import java.io.File
import unnamed.BitmapUtils3
import unnamed.GlideImageUtils

/**
 * 插入或更新精灵主题数据到数据库并下载预览图。
 */
suspend fun insertSpriteTheme(
    themeInfo: ThemeInfo?,
    spriteId: Int,
    source: SpriteSource,
    spriteDownloadUrl: String?,
) {
    val info = themeInfo ?: return
    val serviceId = info.serviceId
    // Both ids must be positive; otherwise the function returns without touching disk or database.
    if (serviceId <= 0 || spriteId <= 0) return
    val spriteIdInDB = source.findSpriteIdByDao(serviceId)
    // Each file name is the last path segment of its URL, so ".../a/b.png" gives "b.png". A null
    // URL puts the text "null" into the path.
    val pendantName = info.previewPendantUrl?.substringAfterLast('/')
    val frameName = info.previewFrameUrl?.substringAfterLast('/')
    val frameImageDir = "${MobileSpriteInfo.mobileSpriteDir}$spriteId${File.separator}$frameName"
    val pendantImageDir = "${MobileSpriteInfo.mobileSpriteDir}$spriteId${File.separator}$pendantName"
    when {
        spriteIdInDB == null || spriteIdInDB != spriteId -> {
            var downloadUrl = spriteDownloadUrl
            GlideImageUtils.saveImageFile(info.previewPendantUrl, FileUtil2.newFile(pendantImageDir))
            GlideImageUtils.saveImageFile(info.previewFrameUrl, FileUtil2.newFile(frameImageDir))
            source.dao.insertOrUpdate(
                SpriteThemeEntity(
                    serviceId,
                    spriteId,
                    spriteDownloadUrl = downloadUrl ?: "",
                    previewPendantUrl = pendantImageDir,
                    previewFrameUrl = frameImageDir,
                    homeDeepLink = info.homeDeepLink ?: "",
                ),
            )
        }
        else -> {
            if (!BitmapUtils3.isImageValid(frameImageDir)) {
                GlideImageUtils.saveImageFile(info.previewFrameUrl, FileUtil2.newFile(frameImageDir))
            }
            if (!BitmapUtils3.isImageValid(pendantImageDir)) {
                GlideImageUtils.saveImageFile(info.previewPendantUrl, FileUtil2.newFile(pendantImageDir))
            }
        }
    }
}
