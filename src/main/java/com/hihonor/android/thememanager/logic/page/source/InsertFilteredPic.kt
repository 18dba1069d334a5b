/*
 * Saves a slot's preview URL and its downloaded bytes as one ADPic row. An insert exception is
 * swallowed and logged only as its base64-encoded class name.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.ADPic
import com.hihonor.android.thememanager.hitop.mate.Slot
import unnamed.ErrorLogger4
import com.hihonor.android.magicui.box.base64Encode

suspend fun insertFilteredPic(source: ADSource, slot: Slot, bs: ByteArray) {
    try {
        source.adPicDao.insert(ADPic(slot.preview!!, bs))
    } catch (e: Exception) {
        ErrorLogger4.loge("Pic insert Error ", e.javaClass.simpleName.base64Encode(), "ADSource")
    }
}
