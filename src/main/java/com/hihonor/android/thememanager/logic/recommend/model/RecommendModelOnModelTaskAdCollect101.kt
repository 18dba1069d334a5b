/*
 * Passes the ad slot lists to onADTask, with the type code that SlotList.onSlotIntType returns for
 * 101, keeping target and version.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.hitop.mate.SlotList

suspend fun RecommendModel.`onModelTaskAdCollect101`(
    target: Int,
    version: Int,
    adCollect: List<SlotList>
) {
    val code = SlotList.onSlotIntType(101)
    onADTask(
        target = target,
        version = version,
        collect = adCollect,
        type = code
    )
}
