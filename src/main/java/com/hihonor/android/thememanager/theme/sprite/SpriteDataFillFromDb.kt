/*
 * Fills blank sprite fields of a ThemeInfo from the stored sprite row keyed by its serviceId, and
 * returns that row, or null when there is none. Values already on the ThemeInfo always win; the
 * row only supplies what is missing.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.arch.room.mate.SpriteThemeEntity
import com.hihonor.android.thememanager.common.ThemeInfo

/**
 * 从 SpriteThemeEntity 填充 ThemeInfo 的空字段，并返回该实体（未找到则返回 null）。
 */
suspend fun fillThemeSpriteDataFromDb(themeInfo: ThemeInfo, source: SpriteSource): SpriteThemeEntity? {
    val serviceId = themeInfo.serviceId
    // A non-positive serviceId skips the lookup, so the ThemeInfo is left untouched.
    if (serviceId <= 0) return null
    return source.findSpriteThemeEntityByDao(serviceId)?.also { entity ->
        val mutInfo = themeInfo
        val spriteHitopId = entity.spriteHitopId
        // Copies only when the current id is zero or negative and the stored id is positive:
        // current 0 with stored 57 becomes 57, while current 12 stays 12.
        if (spriteHitopId != null && mutInfo.spriteHitopId <= 0 && spriteHitopId > 0) {
            mutInfo.spriteHitopId = spriteHitopId
        }
        val spriteDownloadUrl = entity.spriteDownloadUrl
        // Strings follow the same rule. A null or empty field on the ThemeInfo is replaced, but an
        // empty stored string is never copied.
        if (spriteDownloadUrl != null && mutInfo.spriteDownloadUrl.isNullOrEmpty() && spriteDownloadUrl.isNotEmpty()) {
            mutInfo.spriteDownloadUrl = spriteDownloadUrl
        }
        val homeDeepLink = entity.homeDeepLink
        if (homeDeepLink != null && mutInfo.homeDeepLink.isNullOrEmpty() && homeDeepLink.isNotEmpty()) {
            mutInfo.homeDeepLink = homeDeepLink
        }
        val previewPendantUrl = entity.previewPendantUrl
        if (previewPendantUrl != null && mutInfo.previewPendantUrl.isNullOrEmpty() && previewPendantUrl.isNotEmpty()) {
            mutInfo.previewPendantUrl = previewPendantUrl
        }
        val previewFrameUrl = entity.previewFrameUrl
        if (previewFrameUrl != null && mutInfo.previewFrameUrl.isNullOrEmpty() && previewFrameUrl.isNotEmpty()) {
            mutInfo.previewFrameUrl = previewFrameUrl
        }
    }
}
