/*
 * Fetches the sprite theme entity by sprite hitopId from the dao; a non-positive id returns null
 * without querying.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.arch.room.mate.SpriteThemeEntity

/**
 * 根据小人hitopId查询小人信息
 */
suspend fun findSpriteInfoByDao(source: SpriteSource, spriteHitopId: Int): SpriteThemeEntity? {
    if (spriteHitopId <= 0) {
        return null
    }
    return source.dao.queryBySpriteId(spriteHitopId)
}
