/*
 * Hands the pointer ad to roomPointer unchanged and adds no other logic.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD

internal suspend fun ADSource.passRoomPointer(pointer: AD) {
    roomPointer(pointer)
}
