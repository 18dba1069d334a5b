/*
 * Passes the ad slot lists to onADTask, with the type code that SlotList.onSlotIntType returns for
 * 102, keeping target and version.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.hitop.mate.SlotList

suspend fun RecommendModel.`onModelTaskAdCollect102`(
    target: Int,
    version: Int,
    adCollect: List<SlotList>
) {
    val code = SlotList.onSlotIntType(102)
    onADTask(
        target = target,
        version = version,
        collect = adCollect,
        type = code
    )
}
