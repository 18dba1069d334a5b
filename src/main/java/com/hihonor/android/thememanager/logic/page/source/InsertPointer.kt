/*
 * Writes the given AD through adDao after setting its date to the Long argument. The apply call
 * changes the caller's AD object, and insert failures are only logged.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import unnamed.ErrorLogger4
import com.hihonor.android.magicui.box.base64Encode

private suspend fun ADSource.insertPointer(ad: AD,it: Long) {
    try {
        adDao.insert(ad.apply {
            date = it
        })
    } catch (e: Exception) {
        ErrorLogger4.loge("countPointer pointerEmpty insert Error ", e.javaClass.simpleName.base64Encode(), "ADSource")
    }
}
