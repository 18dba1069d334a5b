/*
 * Handles a click on the dialog or the move ad slot: it empties the clicked slot, passes the
 * clicked ad to the ad source, and, if the ad's group holds an ad due later, launches an
 * ADClickJob to refill the slot at that time. A version number taken at the start is checked again
 * after each step, so a run that a newer data version has overtaken stops without changes. The
 * launched coroutine is kept in dialogDelay or moveDelay on the shared RecommendData, and any job
 * already there is cancelled first, so a new click replaces the pending one.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ErrorLogger4
import unnamed.LogHelper
import unnamed.LogUtil2

/**
 * ADClickFlow
 * @USED &WHERE onADClickTask
 * @param mate RecommendData
 * @param isDialog Boolean
 * @param turn Boolean
 * @param target Int
 * @param model RecommendModel
 * @param type String
 */
internal class ADClickFlow(
    private val mate: RecommendData,
    private val isDialog: Boolean,
    private val turn: Boolean,
    private val target: Int,
    private val model: RecommendModel,
    private val type: String
) {
    /**
     * True when the chosen slot is empty and its mark is unset. Because && binds tighter than ||,
     * each half reads the dialog or the move fields according to checkDialog. For example,
     * checkDialog false, move null and moveMark false give true.
     */
    private fun isSlotPending(checkDialog: Boolean, mate: RecommendData): Boolean {
        return (checkDialog && mate.dialog == null || !checkDialog && mate.move == null)
            && (checkDialog && !mate.dialogMark || !checkDialog && !mate.moveMark)
    }

    /**
     * This is an extension on CoroutineScope, so the delayed job is launched in the caller's scope
     * and is cancelled along with it.
     */
    suspend fun CoroutineScope.run() {
        // This version snapshot is compared by every later checkVersion call, both here and in
        // ADClickJob.
        val number = mate.takeForNow()
        /**
         * 返回此时判断是否还需要切换广告
         *
         */
        val checkNullAndMark = {
            isSlotPending(isDialog, mate)
        }
        // A dialog click goes on only when dialog is set. A move click goes on only when move is
        // set and turn is false.
        if ((!isDialog || mate.dialog == null) && (isDialog || turn || mate.move == null)) {
            return
        }
        LogHelper.logStep(target, "onADClickTask Start ", "RecommendModel")
        val dataInterface = if (isDialog) mate.dialog else mate.move
        val pointer = dataInterface?.ad
        // The slot is cleared before the null check, so a slot that holds no ad is still emptied.
        if (isDialog) {
            mate.dialog = null
        } else {
            mate.move = null
        }
        // 没有可用的广告，直接返回
        if (pointer == null) {
            ErrorLogger4.logError(target, "onADClickTask End ", ": pointer is null", "RecommendModel")
            return
        }
        model.adSource.roomPassAD(pointer)
        LogUtil2.info("RecommendModel", "onADClickTask roomPassAD $target")
        if (!mate.checkVersion(number)) {
            // 版本已变化
            LogHelper.logStep(target, "onADClickTask End ", "RecommendModel")
            return
        }
        // The next ad is the first one in roomGroupAD's order whose date is after current, which
        // is not always the earliest. With current 1000 and dates 900, 2000, 1500, it is 2000.
        val current = System.currentTimeMillis()
        // 点击完成后，下一轮应该显示的时间戳
        val nextContain = model.adSource.roomGroupAD(pointer)
            .filter {
                it.date > current
            }.firstNotNullOfOrNull {
                it
            }
        LogHelper.logStep(target, "onADClickTask roomGroupAD ", "RecommendModel")
        // 组内没有更晚的广告时，退回当前广告（若其尚未到时间）
        val nextContainPointer = nextContain ?: if (pointer.date > current) pointer else null
        // checkNullAndMark is usually true here because the slot was just cleared. It is false if
        // the mark was set.
        if (nextContainPointer != null && checkNullAndMark() && mate.checkVersion(number)) {
            // 取消之前的延时任务并重新安排
            val delayJob = if (isDialog) {
                mate.dialogDelay
            } else {
                mate.moveDelay
            }
            delayJob?.cancel()
            // The new job is stored before this method returns, so the next click can cancel it.
            this.launch(Dispatchers.IO) {
                ADClickJob(
                    target = target,
                    nextContainPointer = nextContainPointer,
                    checkNullAndMark = checkNullAndMark,
                    mate = mate,
                    version = number,
                    model = model,
                    pointer = pointer,
                    type = type
                ).run()
            }.also { job ->
                if (isDialog) {
                    mate.dialogDelay = job
                } else {
                    mate.moveDelay = job
                }
            }
        }
        LogHelper.logStep(target, "onADClickTask End ", "RecommendModel")
    }
}
