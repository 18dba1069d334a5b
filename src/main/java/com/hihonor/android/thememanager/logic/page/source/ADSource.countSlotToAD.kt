/*
 * Reconciles the ad rows stored for one page and slot type with the slot lists returned by the
 * server. Stored rows are loaded once, and each server item is matched against them. A row is
 * built for each item and is either inserted as new or written back as an update when it differs
 * from the stored one. Matched rows are taken out of the working list, so whatever is left at the
 * end is deleted. After each slot, countPointer receives the slot's rows, the stored rows that
 * changed and the current default pointer, which moves to the new version when its row is
 * replaced.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import com.hihonor.android.thememanager.hitop.mate.SlotList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.CommonHelper
import unnamed.LogUtil2

suspend fun ADSource.countSlotToADTask(
    oldPointer: AD?, page: Int, type: String, input: List<SlotList>,
) {
    // coroutineScope does not return until every launched insert, update and delete has completed,
    // and a failure in any one of them cancels the others.
    coroutineScope {
        // 服务器数据
        var adDefaultCopy = oldPointer
        val slotCopy = input
        // 当前数据
        val ads = try {
            adDao.findByPageAndType(page, type).orEmpty().toMutableList()
        } catch (e: Exception) {
            LogUtil2.error("ADSource", "countSlotToAD findByPageAndType Error " + CommonHelper.encodeExceptionName(e))
            mutableListOf<AD>()
        }

        slotCopy.forEachIndexed { slotOutIndex, slot ->//hiTop中的坑
            val newAds = mutableListOf<AD>()
            val upAds = mutableListOf<AD>()
            // A missing flag counts as clickable, because the elvis default of 1 is compared with
            // 1; a missing frequency becomes -1 and a missing duration becomes 5.
            val isClickable = slot.clickJumpFlag ?: 1 == 1
            val displayFrequency = slot.displayFrequency ?: -1
            val displayDuration = slot.displayDuration ?: 5
            // slot.list must be non-null, and so must each item's preview and, for new rows, its
            // key fields; otherwise the whole reconciliation throws.
            slot.list!!.forEachIndexed { slotInIndex, addedAd -> //hiTop中的坑
                val ad = ads.firstOrNull { ad ->
                    ad.slotId == slot.slotId && ad.targetId == addedAd.targetId && ad.resType == addedAd.resType && ad.targetType == addedAd.targetType && ad.targetUrl == addedAd.targetUrl
                }
                val newAd: AD
                if (ad == null) {// 新数据
                    newAd = AD(
                        appPage = page,
                        slotType = type,
                        slotId = slot.slotId!!,
                        targetId = addedAd.targetId!!,
                        resType = addedAd.resType!!,
                        targetType = addedAd.targetType!!,
                        targetUrl = addedAd.targetUrl!!,
                        date = 0,
                        group = slotOutIndex,
                        index = slotInIndex,
                        preview = addedAd.preview!!,
                        listTitle = slot.title,
                        slotTitle = addedAd.title,
                        enable = isClickable,
                        frequency = displayFrequency,
                        duration = displayDuration.toInt(),
                    )
                    launch(Dispatchers.IO) {
                        insertNewerAd(this@countSlotToADTask, newAd)
                    }
                    newAds.add(newAd)
                } else {// 更新数据
                    // The stored row's key fields and date are kept. Group (the slot's position),
                    // index (the item's position within the slot) and the display fields come from
                    // the current server data.
                    newAd = AD(
                        appPage = page,
                        slotType = type,
                        slotId = ad.slotId,
                        targetId = ad.targetId,
                        resType = ad.resType,
                        targetType = ad.targetType,
                        targetUrl = ad.targetUrl,
                        date = ad.date,
                        group = slotOutIndex,
                        index = slotInIndex,
                        preview = addedAd.preview!!,
                        listTitle = slot.title,
                        slotTitle = addedAd.title,
                        enable = isClickable,
                        frequency = displayFrequency,
                        duration = displayDuration.toInt(),
                    )
                    if (newAd != ad) {
                        upAds.add(ad)
                        // When the replaced row is the default pointer, the pointer follows it, so
                        // later countPointer calls receive the updated row.
                        if (ad == adDefaultCopy) {
                            adDefaultCopy = newAd
                        }
                        launch(Dispatchers.IO) {
                            insertUpdaterAd(this@countSlotToADTask, newAd)
                        }
                    }
                    newAds.add(newAd)
                    // Removing the matched row stops it from matching a later item and keeps it
                    // out of the rows deleted below.
                    ads.remove(ad)
                }
            }
            countPointer(adDefaultCopy, slotOutIndex, newAds, upAds)
        }
        // 删除多余的
        ads.forEach { ad ->
            launch(Dispatchers.IO) {
                deleteInvalidAdEntry(this@countSlotToADTask, ad)
            }
        }
    }
}
