/*
 * Maps a theme hitopId to its sprite's hitopId through the dao; a non-positive id or no record
 * gives null.
 */
package com.hihonor.android.thememanager.theme.sprite

/**
 * 根据主题hitopId查找小人hitopId
 */
suspend fun findSpriteIdByDao(source: SpriteSource, themeHitopId: Int): Int? {
    if (themeHitopId <= 0) {
        return null
    }
    val queryFromDb = source.dao.queryByHitopId(themeHitopId)
    return queryFromDb?.spriteHitopId
}
