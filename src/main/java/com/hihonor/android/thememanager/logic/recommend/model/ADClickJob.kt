/*
 * Runs the delayed half of an ad click. It sleeps until just after the next ad's time. If the slot
 * is still empty and unmarked and the data version is unchanged, it collects the group's ads that
 * are now due and hands them to RecommendModel.onFindAD.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.arch.room.mate.AD
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import kotlinx.coroutines.delay
import unnamed.LogHelper
import unnamed.LogUtil2

/**
 * ADClickJob
 * @USED &WHERE onADClickTask
 * @param target Int
 * @param nextContainPointer AD
 * @param checkNullAndMark function
 * @param mate RecommendData
 * @param version Int
 * @param model RecommendModel
 * @param pointer AD
 * @param type String
 */
internal class ADClickJob(
    private val target: Int,
    private val nextContainPointer: AD,
    private val checkNullAndMark: () -> Boolean,
    private val mate: RecommendData,
    private val version: Int,
    private val model: RecommendModel,
    private val pointer: AD,
    private val type: String
) {
    suspend fun run() {
        // For a date that has already passed, the delay is zero or negative and delay returns at
        // once. Cancelling this coroutine from ADClickFlow ends it during the wait.
        LogHelper.logStep(target, "onADClickTask delayJob start ", "RecommendModel")
        // 等到下一个广告的时间点后再多等 1ms
        delay(nextContainPointer.date - System.currentTimeMillis() + 1)
        LogHelper.logStep(target, "onADClickTask delayJob end ", "RecommendModel")
        if (!checkNullAndMark()) {
            // 通过 mark 判断该广告位是否仍需切换
            return
        }
        // Both checks run again after the wait, because the slot or the data may have changed
        // while this coroutine slept.
        if (!mate.checkVersion(version)) {
            // 版本已变化
            return
        }
        val current = System.currentTimeMillis()
        // 取出此组中已到显示时间的广告
        val listFilter = model.adSource.roomGroupAD(pointer)
            .filter { it.date != 0L && it.date <= current }
            .toMutableList()
        LogUtil2.info("RecommendModel", "onADClickTask delayJob roomGroupAD $target")
        // Ads dated 0 are skipped. If no ad is due, the clicked ad is used only when its date is
        // strictly before current. With current 1501 and dates 0, 900, 1500, 2000, the list holds
        // 900 and 1500.
        if (listFilter.isEmpty() && pointer.date < current) {
            listFilter.add(pointer)
        }
        // onFindAD is called only with a non-empty list.
        if (listFilter.isNotEmpty()) {
            model.onFindAD(target, version, listFilter, type)
        }
        LogHelper.logStep(target, "onADClickTask delayJob finish ", "RecommendModel")
    }
}
