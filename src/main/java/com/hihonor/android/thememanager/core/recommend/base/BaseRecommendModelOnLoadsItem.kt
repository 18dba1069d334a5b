/*
 * Fills one recommendation slot for a BaseRecommendModel and returns whether the matching source
 * converter reports success. Slots whose type maps to 0 are skipped first. A slot entry is then
 * chosen and a count request is built through countSource. The request is built before any branch
 * is picked, so every branch sees the same request object. Dispatch runs on resType first, and
 * then on targetType.
 */
package com.hihonor.android.thememanager.core.recommend.base

import android.app.Application
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource

internal suspend fun BaseRecommendModel.loadSlotItem(slotSort: SlotSort, fragmentTabId: Int, pageRandomId: String?, sceneId: Int, app: Application, isRefresh: Boolean): Boolean {
    if (SlotList.onSlotType(slotSort.target.slotType) == 0) {
        // slot type 0 is not loaded here
        return false
    }
    // Takes the second entry when the list has more than one, so a three-item list uses index 1. A
    // null list throws here, and so does an empty one.
    val slot = if (slotSort.target.list!!.size > 1) slotSort.target.list!![1] else slotSort.target.list!!.first()
    val open = TaskRecordSource().isContentOpen()
    // The requested count is localRow times localColumn, so 2 rows by 3 columns asks for 6 items.
    val data = countSource.countRequestDataByType(
        slot.resType!!, slot.targetId, slotSort.target.localRow * slotSort.target.localColumn,
        z = open, pageRandomId = pageRandomId,
        sceneId = sceneId, slotType = slotSort.target.slotType, slotId = slotSort.target.slotId
    ).apply {
        specSceneType = "1"
    }
    // The gallery branch reads local wallpapers and ignores both data and isRefresh. The algorithm
    // branch passes no isRefresh. Any targetType not listed falls through to the theme fetch.
    return if (slot.resType == "1013")
        source.onGalleryWallPaperToSlot(slotSort, source.localGalleryWallpaper(app))
    else if (countSource.isAlgorithmRecommendType(slot.resType)) {
        val items = source.remoteMultiResource(data)
        source.onMultiToSlot(app, deviceType, slotSort, items, fragmentTabId)
    }
    else when (slot.targetType) {
        "2" -> source.onWallToSlot(app, slotSort, source.remoteWall(data, isRefresh), fragmentTabId)
        "3" -> source.onAODToSlot(app, deviceType, slotSort, source.remoteAOD(data, isRefresh), fragmentTabId)
        "4" -> source.onFontToSlot(app, deviceType, slotSort, source.remoteFont(data, isRefresh), fragmentTabId)
        "5" -> source.onLiveWallToSlot(app, slotSort, source.remoteLiveWall(data, isRefresh), fragmentTabId)
        "91" -> source.onIconToSlot(app, deviceType, slotSort, source.remoteIcon(data, isRefresh), fragmentTabId)
        "90" -> source.onWidgetToSlot(app, deviceType, slotSort, source.remoteWidget(data, isRefresh), fragmentTabId)
        "94" -> source.onMagicBabyToSlot(app, slotSort, source.remoteMagicBaby(data, isRefresh), fragmentTabId)
        else -> source.onThemeToSlot(app, deviceType, slotSort, source.remoteTheme(data, isRefresh), fragmentTabId)
    }
}
