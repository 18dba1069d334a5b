/*
 * Loads one slot's items through ResourceDataManager.onLoadsItem for a numeric collection id,
 * tagging each call with a fresh random UUID; a non-numeric id throws.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import java.util.UUID

/**
 * 协程化查询远端推荐数据，读本地卡片缓存
 */
internal suspend fun querySlotDataTask(
    entity: SlotSort,
    collectionId: String
) {
    ResourceDataManager.onLoadsItem(
        ThemeManagerApp.app,
        entity,
        collectionId.toInt(),
        -1,
        UUID.randomUUID().toString(),
        false
    )
}
