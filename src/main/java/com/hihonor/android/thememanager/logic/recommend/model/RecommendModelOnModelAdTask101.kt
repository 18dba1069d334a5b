/*
 * Runs onADTask for target and version over adCollect, with the slot type built from 101.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.hitop.mate.SlotList

private suspend fun RecommendModel.onModelAdTask101(
    target: Int,
    version: Int,
    adCollect: List<SlotList>
) {
    onADTask(target, version, adCollect, SlotList.onSlotIntType(101))
}
