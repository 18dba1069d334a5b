/*
 * Waits until just after the given ad's date, then reads the current stored ads if the entry's
 * version still matches, and passes any it finds to onFindAD with the last flag set to true.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.arch.room.mate.AD
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import kotlinx.coroutines.delay

internal suspend fun RecommendModel.onADTaskJob(
    nextContainPointer: AD,
    mate: RecommendData,
    version: Int,
    target: Int,
    type: String,
    pointer: AD?
) {
    delay(nextContainPointer.date - System.currentTimeMillis() + 1)
    if (!mate.checkVersion(version)) {
        return
    }
    val roomData = adSource.roomNowAD(target, type, pointer)
    if (!roomData.isNullOrEmpty()) {
        onFindAD(target, version, roomData.toMutableList(), type, true)
    }
}
