/*
 * Extends RecommendModel with a suspend routine that fills one recommendation slot. It picks one
 * item from the slot's target list and builds a request sized by the slot's grid. It then hands
 * the loaded data to a source loader chosen first by the item's resType and then by its
 * targetType. The loader's Boolean becomes the result.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application

import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource

suspend fun RecommendModel.`onLoadsItemSlot`(slotSort : SlotSort, fragmentTabId : Int, pageRandomId : String?, sceneId : Int, app : Application, isRefresh: Boolean) : Boolean
{
    // A zero from onSlotType ends the load with false before the list is read or any request is
    // built.
    if(SlotList.`onSlotType`(slotSort.target.slotType) == 0)
    {
        return false
    }
    // With two or more entries the second one is used, otherwise the first; a null list throws at
    // the !!, and an empty list throws from first().
    var slot = if(slotSort.target.list!!.size > 1)
                    slotSort.target.list!![1]
                else
                    slotSort.target.list!!.first()

    val isOpen = TaskRecordSource().isContentOpen()

    // The requested count is the grid size, e.g. localColumn 3 and localRow 2 ask for 6 items.
    val requestData = countSource.`countRequestDataByType`(
        slot.resType!!,
        slot.targetId,
        slotSort.target.localColumn * slotSort.target.localRow,
        slotType = slotSort.target.slotType,
        pageRandomId = pageRandomId,
        sceneId = sceneId,
        slotId = slotSort.target.slotId,
        z = isOpen
    )
    // Set before every remote call below, so each branch sends it.
    requestData.specSceneType = "1"

    // This check runs before the algorithm check, so "1013" always loads the local gallery
    // wallpaper and never uses requestData.
    if(slot.resType == "1013") {
        return source.`onGalleryWallPaperToSlot`(slotSort, source.`localGalleryWallpaper`(app))
    }

    // Algorithm-recommended resTypes go to the multi-resource loader whatever their targetType is.
    if(countSource.isAlgorithmRecommendType(slot.resType)){
        return source.`onMultiToSlot`(app, deviceType, slotSort, source.`remoteMultiResource`(requestData), fragmentTabId)
    }

    // Target types without an own branch are loaded as themes
    when(slot.targetType){
        "2" -> {
            return source.`onWallToSlot`(app, slotSort, source.`remoteWall`(requestData,isRefresh), fragmentTabId)
        }
        "5" -> {
            return source.`onLiveWallToSlot`(app, slotSort, source.`remoteLiveWall`(requestData,isRefresh), fragmentTabId)
        }
        "4" -> {
            return source.`onFontToSlot`(app,  deviceType, slotSort, source.`remoteFont`(requestData, isRefresh), fragmentTabId)
        }
        "3" -> {
            return source.`onAODToSlot`(app, deviceType, slotSort, source.`remoteAOD`(requestData, isRefresh), fragmentTabId)
        }
        "90" -> {
            return source.`onWidgetToSlot`(app, deviceType, slotSort, source.`remoteWidget`(requestData,isRefresh), fragmentTabId)
        }
        "91" -> {
            return source.`onIconToSlot`(app, deviceType, slotSort, source.`remoteIcon`(requestData, isRefresh), fragmentTabId)
        }
        "94" -> {
            return source.`onMagicBabyToSlot`(app, slotSort, source.`remoteMagicBaby`(requestData, isRefresh), fragmentTabId)
        }
        else -> {
            return source.`onThemeToSlot`(app, deviceType, slotSort, source.`remoteTheme`(requestData, isRefresh), fragmentTabId)
        }
    }

}
