/*
 * Fills in the sprite status and download path after a download, but only while the status is
 * still 0, so a status that is already set is kept.
 */
package com.hihonor.android.thememanager.detail.model

import com.hihonor.android.thememanager.common.ThemeInfo

internal suspend fun DetailModel.runInitSpriteTypeAfterDownload(
        themeInfo: ThemeInfo?
    ) {
        val info = themeInfo ?: return
        if (info.spriteStatus == 0) {
            spriteSource.spriteDownloadType(info.spriteHitopId).let { (first, second) ->
                info.spriteStatus = first
                info.spriteDownloadPath = second
            }
        }
    }
