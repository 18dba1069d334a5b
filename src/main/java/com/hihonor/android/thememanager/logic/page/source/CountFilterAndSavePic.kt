/*
 * Filters slot lists down to those for one app page and slot type, then prunes each list's slots
 * in three stages: support checks against DefaultCountSource, null-to-empty normalisation, and a
 * download of previews not yet cached in adPicDao. Downloads run in the calling coroutine.
 * Database writes are launched on scope with Dispatchers.IO, so they may finish after this
 * function returns. Slots and each SlotList's list are modified in place.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.share.DefaultCountSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps the slot lists of the given page and type, filters their slots and caches missing preview pictures.
 */
suspend fun ADSource.countFilterAndSavePicTask(
    scope: CoroutineScope,
    datas: List<SlotList>,
    page: Int,
    type: String
): List<SlotList> {
    val defaultCountSource = DefaultCountSource()
    val arr = mutableListOf<SlotList>()
    for (data in datas) {
        //应用页数据
        if (data.appPage == null || data.appPage != page || data.slotType != type || Box.isEmpty(data.slotId)) {
            continue
        }
        if (data.list.isNullOrEmpty()) {
            continue
        }
        //判空
        val localList = mutableListOf<Slot>()
        data.list!!.forEach {
            // A slot with targetId "1019002" needs only a targetUrl that onCheckSlotUrlForConfig
            // accepts. No preview is required or downloaded for it.
            if (it.targetId == "1019002") {
                if (!Box.isNull(it.targetUrl) && defaultCountSource.onCheckSlotUrlForConfig(it.targetUrl!!)) {
                    localList.add(it)
                }
                return@forEach
            }

            if(!Box.isEmpty(it.preview)) {
                // Any other slot needs a preview plus one of two things: an accepted targetUrl, or
                // a supported targetType that also passes the pay check for its resType and
                // targetId.
                if (!Box.isEmpty(it.targetUrl) && defaultCountSource.onCheckSlotUrlForConfig(it.targetUrl!!))  {
                    localList.add(it)
                    return@forEach
                } else if (!Box.isNull(it.targetId) && defaultCountSource.onCheckSlotForTypesSupport(it.targetType)) {
                    if (!defaultCountSource.onCheckSlotForPaySupport(it.resType, it.targetId)) {
                        return@forEach
                    }

                    localList.add(it)
                    return@forEach
                }
            }


        }
        data.list = localList
        if (data.list.isNullOrEmpty()) {
            continue
        }
        data.list!!.forEach {
            //预处理
            if (Box.isNull(it.targetId)) {
                it.targetId = ""
            }
            if (Box.isNull(it.resType)) {
                it.resType = ""
            }
            if (Box.isNull(it.targetType)) {
                it.targetType = ""
            }
            if (Box.isNull(it.targetUrl)) {
                it.targetUrl = ""
            }
            if (Box.isNull(it.preview)) {
                it.preview = ""
            }

            if (it.targetId == "1019002") {
                return@forEach
            }
            val url = it.preview!!
            // A preview URL that already has a cached row is kept without downloading it again.
            if ((adPicDao.countByUrl(url) ?: 0) > 0) {
                return@forEach
            }

            val whs = countSizeByDevice(data)
            val bs = remotePic(url, whs.first(), whs.last())
            if (bs == null || bs.isEmpty()) {
                // A failed or empty download blanks the preview here instead of removing the slot.
                it.preview = ""
                return@forEach
            }

            scope.launch(Dispatchers.IO) {
                insertFilteredPic(this@countFilterAndSavePicTask, it, bs)
            }

        }

        data.list = data.list!!.filter { return@filter (it.targetId == "1019002" || !Box.isNull(it.preview)) }.toMutableList()
        if (data.list.isNullOrEmpty())  {
            continue
        }
        arr.add(data)
    }
    return arr
}
