/*
 * Converts one stored AD row into a SlotList that holds exactly one Slot: list-level fields come
 * from the AD's slot and list columns, and slot-level fields come from its target columns.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList

internal fun countADToSlotListTask(ad: AD): SlotList {
    val list = SlotList(
        slotId = ad.slotId,
        slotType = ad.slotType,
        title = ad.listTitle,
        appPage = ad.appPage,
        list = ArrayList()
    )
    list.list!!.add(
        Slot(
            targetId = ad.targetId,
            resType = ad.resType,
            targetType = ad.targetType,
            preview = ad.preview,
            title = ad.slotTitle,
            targetUrl = ad.targetUrl
        )
    )
    return list
}
