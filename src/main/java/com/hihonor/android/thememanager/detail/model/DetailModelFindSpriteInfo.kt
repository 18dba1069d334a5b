/*
 * Works out a theme's sprite state and reports it through _findSpriteInfoEnd as a pair: whether a
 * theme was given, and the result of showSpriteApplyDialog. It fetches theme sprite data from the
 * network when preview or deep link data is missing. It then reads the download type and resource
 * info from spriteSource and copies them onto the ThemeInfo. Local preview images replace the
 * remote URLs when they are valid, and then the result is posted.
 */
package com.hihonor.android.thememanager.detail.model

import android.text.TextUtils
import com.hihonor.android.thememanager.common.MobileSpriteInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import java.io.File

import unnamed.BitmapUtils3
import unnamed.LogHelper
import unnamed.LogUtil2

internal suspend fun DetailModel.findSpriteInfoBlock(
    themeInfo: ThemeInfo?,
    localHasSprite: Boolean
) {
        val info = themeInfo
    // A null theme still posts (false, false), so observers get an end signal, and skips every
    // sprite lookup.
    if (info == null) {
        _findSpriteInfoEnd.postValue(Pair(false, false))


        return
    }

    // If any one of the three values is missing, the network fetch runs first, so the preview file
    // names below come from the fetched data.
    if (info.previewPendantUrl.isNullOrEmpty() || info.previewFrameUrl.isNullOrEmpty() ||
        info.homeDeepLink.isNullOrEmpty()
    ) {
        spriteSource.getThemeSpriteDataToNet(info)
    }

    // The block returns the original (status, path) pair, so the exists check below uses the raw
    // status even if settledState later sets info.spriteStatus to 1.
    val downloadType = spriteSource.spriteDownloadType(info.spriteHitopId).let { (spriteStatus, downloadPath) ->
        LogUtil2.info(Tag, "findSpriteInfo spriteId =  " + info.spriteHitopId)
        info.spriteStatus = spriteStatus


        val spriteResInfo = spriteSource.spriteResInfo(info.spriteHitopId)
        if (spriteResInfo != null) {
            // This override only changes info; the when below still branches on the status from
            // spriteDownloadType.
            if (spriteResInfo.settledState == 1) {
                info.spriteStatus = 1
            }
            // Only a positive role id and a non-empty URL or MD5 overwrite the current values;
            // otherwise the existing ones stay.
            if (spriteResInfo.roleId > 0) {
                info.spriteRoleId = spriteResInfo.roleId
            }
            if (!TextUtils.isEmpty(spriteResInfo.resFileUrl)) {
                info.spriteDownloadUrl = spriteResInfo.resFileUrl
            }
            if (!TextUtils.isEmpty(spriteResInfo.resFileMd5)) {
                info.resFileMd5 = spriteResInfo.resFileMd5
            }
            LogHelper.logValue(info.spriteRoleId, "findSpriteInfo spriteRoleId =  ", Tag)
        } else {
            LogUtil2.warn(Tag, "findSpriteInfo getSpriteUrl Fail")
        }

        when (spriteStatus) {
            // sprite already downloaded
            2 -> {
                LogUtil2.info(Tag, "findSpriteInfo spriteIsDownloaded")
                info.spriteDownloadPath = downloadPath
            }

            // sprite already parsed
            3 -> {
                LogUtil2.info(Tag, "findSpriteInfo spriteIsParsed")
                val spriteInfo = spriteSource.findSpriteInfoByDao(info.spriteHitopId)
                // A record is inserted only when the DAO has none for this sprite id.
                if (spriteInfo == null) {

                    spriteSource.insertSpriteTheme(info, info.spriteHitopId)
                }
            }

            else -> {
                // Other statuses insert only while the theme is downloading and a download URL is
                // known, possibly the one just copied from the resource info.
                if (info.isDownloading) {
                    if (!info.spriteDownloadUrl.isNullOrEmpty()) {
                        spriteSource.insertSpriteTheme(info, info.spriteHitopId)
                    }
                }
                LogUtil2.warn(Tag, "downloadSprite downloadType = " + Pair(spriteStatus, downloadPath))
            }
        }
        spriteStatus to downloadPath
    }
    // For example, ".../a/b.png" gives "b.png", so the local path is mobileSpriteDir +
    // spriteHitopId + separator + "b.png".
    val imageName = info.previewPendantUrl?.substringAfterLast('/')
    val frameName = info.previewFrameUrl?.substringAfterLast('/')
    val tempImagePath =
        MobileSpriteInfo.mobileSpriteDir + info.spriteHitopId + File.separator + imageName
    val tempFramePath =
        MobileSpriteInfo.mobileSpriteDir + info.spriteHitopId + File.separator + frameName
    // The remote URL is replaced only when BitmapUtils3 accepts the local file as a valid image.
    if (BitmapUtils3.isImageValid(tempImagePath)) {
        info.previewPendantUrl = tempImagePath
    }
    if (BitmapUtils3.isImageValid(tempFramePath)) {
        info.previewFrameUrl = tempFramePath
    }
    // For example, status 0 with localHasSprite false gives false, while status 2 gives true.
    val exists = localHasSprite || downloadType.first != 0
    _findSpriteInfoEnd.postValue(
        Pair(
            true,
            showSpriteApplyDialog(exists, info.isCurrent, info.isDownloaded, info.serviceId)
        )
    )
}
