/*
 * Rewrites each slot list in place, matching remote slots to local resources by localResourceFlag
 * and targetType. For flag 1, targetType "1" is looked up by title and targetType "2" by wallpaper
 * title, with one slot per wallpaper match. For flag 2, preset wallpapers are looked up by
 * associationId. For flag 3, preset custom wallpapers are looked up. Some unmatched slots are
 * collected and removed from the list afterwards.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.systemsetting.LocalPresetWallPaperDataHelper
import com.hihonor.android.thememanager.utils.ThemeTitleUtils

import unnamed.LogUtil2

internal fun RecommendModel.processMateCollect(mateCollect: List<SlotList>) {
    for (mate in mateCollect) {
        // Lists whose slot type is built from 0 are left untouched.
        if (mate.slotType == SlotList.onSlotIntType(0)) {
            continue
        }
        // The title list is fetched again for every list. It decides which unmatched targetType
        // "1" slots are dropped.
        val themeList = ThemeTitleUtils.getThemeTitle()
        val duplicateList = ArrayList<Slot>()
        val duplicateWallpaperList = ArrayList<Slot>()
        // Collects every original slot plus extra copies for additional wallpaper matches, so the
        // list can grow while the loop walks the old list.
        val tempMateList: MutableList<Slot> = ArrayList<Slot>()
        for (slot in mate.list.orEmpty()) {
            LogUtil2.debug("RecommendModel", "onModelTask mate.list slot: $slot")
            tempMateList.add(slot)
            if (slot.localResourceFlag == 1 || slot.localResourceFlag == 1) {
                LogUtil2.debug("RecommendModel", "onModelTask mate.list localResourceFlag == 1: $slot")
                val mSlot: Slot?
                if (slot.targetType == "1") {
                    mSlot = source.getSlotByTitle(getApplication(), null, slot.defaultTitle)
                    // An unmatched slot is dropped only if its defaultTitle is in themeList. Any
                    // other unmatched slot keeps its remote data.
                    if (mSlot == null && themeList.contains(slot.defaultTitle)) {
                        duplicateList.add(slot)
                    }
                    if (mSlot != null) { // 本地换的资源，
                        // A matched slot takes the local targetId, preview, title and localData,
                        // and resType and targetType are set to "1".
                        slot.targetId = mSlot.targetId // 本地ID
                        slot.resType = "1"
                        slot.targetType = "1"
                        slot.preview = mSlot.preview
                        slot.title = mSlot.title
                        slot.localData = mSlot.localData
                    }
                } else if (slot.targetType == "2") {
                    val matchedSlots = source.getMutableListSlotByWallpaperTitle(getApplication(), slot.defaultTitle)
                    if (matchedSlots.isNullOrEmpty()) {
                        LogUtil2.error(
                            "RecommendModel",
                            "onModelTask mate.list wallpaper not matched. current slot.targetId=" + slot.targetId + ", slot.defaultTitle=" + slot.defaultTitle
                        )
                    } else {
                        // The first match overwrites the slot itself. Each further match gets its
                        // own copy, so three matches give the original plus two copies appended to
                        // tempMateList.
                        convertToLocalWallSlot(slot, matchedSlots[0])
                        if (matchedSlots.size > 1) {
                            for (i in 1..<matchedSlots.size) {
                                val newSlot: Slot = slot.copy()
                                convertToLocalWallSlot(newSlot, matchedSlots[i])
                                tempMateList.add(newSlot)
                            }
                        }
                        LogUtil2.debug(
                            "RecommendModel",
                            "onModelTask mate.list wallpaper matched:slot.targetId=" + slot.targetId + ", matchedSlots.size=" + matchedSlots.size
                        )
                    }
                }
            } else if (slot.localResourceFlag == 2) {
                if (slot.targetType == "2") {
                    // associationId is used as the file name. With no match, the slot is kept
                    // unchanged.
                    val mSlot = LocalPresetWallPaperDataHelper.getLocalPresetWallPaperSlotByFileName(
                        slot.associationId
                    )
                    if (mSlot != null) {
                        convertToLocalWallSlot(slot, mSlot)
                    }
                }
                LogUtil2.debug("RecommendModel", "onModelTask mate.list localResourceFlag == 2 $slot")
            } else if (slot.localResourceFlag == 3) {
                var mSlot: Slot? = null
                if (slot.targetType == "2") {
                    mSlot = source.getSlotByPresetCustomWallpaperBySlot(getApplication(), slot)
                    if (mSlot == null) {
                        // Unmatched flag 3 wallpapers are collected here and removed once the loop
                        // ends.
                        duplicateWallpaperList.add(slot)
                    } else {
                        convertToLocalWallSlot(slot, mSlot)
                    }
                }
                LogUtil2.debug(
                    "RecommendModel",
                    "onModelTask mate.list localResourceFlag == 3 " + slot + "，mSlot=" + mSlot
                )
            }
        }
        // The list is replaced only when it is non-empty. An empty or null source list keeps its
        // previous value.
        if (tempMateList.isNotEmpty()) {
            mate.list = tempMateList
        }
        // Removals run on the replaced list, after all slots have been processed.
        mate.list?.removeAll(duplicateList)
        mate.list?.removeAll(duplicateWallpaperList)
    }
}
