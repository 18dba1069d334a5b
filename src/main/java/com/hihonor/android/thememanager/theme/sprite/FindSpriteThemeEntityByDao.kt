/*
 * Fetches the sprite theme entity by theme hitopId, the same query findSpriteIdByDao uses,
 * returning null for non-positive ids.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.arch.room.mate.SpriteThemeEntity

/**
 * 查找SpriteThemeEntity
 */
suspend fun findSpriteThemeEntityByDao(source: SpriteSource, themeHitopId: Int): SpriteThemeEntity? {
    if (themeHitopId <= 0) {
        return null
    }
    return source.dao.queryByHitopId(themeHitopId)
}
