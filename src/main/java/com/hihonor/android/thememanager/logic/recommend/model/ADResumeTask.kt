/*
 * Decides what to do when an ad slot resumes: show data already held, look up stored ads, or
 * schedule a later lookup. The entry is picked from mates by target, and the type picks either its
 * dialog fields or its move fields. A UI task always runs first on the main thread. Stored ads
 * then come from adSource, and any list found is handed to onFindAD. If no ad is current, a
 * delayed job is launched in the given scope and saved on the entry so a later call can cancel it.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import com.hihonor.android.thememanager.hitop.mate.SlotList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogUtil2

private const val SOURCE = "RecommendModel"

/**
 * 处理广告展示逻辑
 */
internal suspend fun RecommendModel.onADResumeTaskBody(scope: CoroutineScope, target: Int, type: String) {
    // A negative target or a missing mates list ends the call with only a log.
    if (target < 0 || mates == null) {
        LogUtil2.error(SOURCE, "Invalid target or mates is null")
        return
    }
    val mate = mates?.get(target)
    if (mate == null) {
        LogUtil2.error(SOURCE, "RecommendData is null for target: $target")
        return
    }
    // A failed type lookup also ends the call; isDialog decides whether later steps use dialog,
    // dialogMark and dialogDelay or move, moveMark and moveDelay.
    val isDialog = try {
        type == SlotList.onSlotIntType(102)
    } catch (e: Exception) {
        LogUtil2.error(SOURCE, "SlotList type check failed", e)
        return
    }
    LogUtil2.info(SOURCE, "onADResumeTask target:$target isDialog:$isDialog ")
    // This is re-read at each check because the fields can change across suspension points; it is
    // true only while the chosen slot has no data and no mark.
    val checkNullAndMark = {
        ((isDialog && mate.dialog == null)
                || (!isDialog && mate.move == null))
                && ((isDialog && !mate.dialogMark || (!isDialog && !mate.moveMark)))
    }
    // Any earlier scheduled lookup for this slot is cancelled and dropped so it cannot fire after
    // this call.
    if (isDialog) mate.dialogDelay?.cancel() else mate.moveDelay?.cancel()
    if (isDialog) mate.dialogDelay = null else mate.moveDelay = null
    if ((isDialog && !mate.dialogMark)
        || (!isDialog && !mate.moveMark)
    ) {
        // If the slot already holds data, only the main-thread task runs and no lookup happens.
        if (isDialog && mate.dialog != null || !isDialog && mate.move != null) {
            LogUtil2.info(SOURCE, "onADResumeTask $target $isDialog hasData")
            withContext(Dispatchers.Main) {
                ADResumeDialogTask(isDialog, this@onADResumeTaskBody, target).run()
            }
            return
        }
        withContext(Dispatchers.Main) {
            ADResumeMoveTask(isDialog, this@onADResumeTaskBody, target).run()
        }
        // The version is taken after the UI task, and each later checkVersion(version) stops the
        // work if the entry changed during the suspending room reads.
        val version = mate.takeForNow()
        val pointer = adSource.roomPointer(target, type)
        LogUtil2.info(SOURCE, "onADResumeTask $target $isDialog roomPointer")
        if (mate.checkVersion(version) && checkNullAndMark()) {
            val roomData = adSource.roomNowAD(target, type, pointer)
            LogUtil2.info(SOURCE, "onADResumeTask $target $isDialog findPass ${roomData?.size}")
            if (mate.checkVersion(version) && checkNullAndMark()) {
                if (roomData.isNullOrEmpty()) {
                    if (pointer == null) LogUtil2.info(SOURCE, "onADResumeTask $target $isDialog Other Case")
                    else {
                        val findFuture = adSource.roomFutureAD(pointer)
                        LogUtil2.info(SOURCE, "onADResumeTask $target $isDialog roomFutureAD ${findFuture.size}")
                        val current = System.currentTimeMillis()
                        // The wake time is the first future ad, else the first group ad dated
                        // after now, else the pointer itself if its date is still ahead.
                        val nextContainPointer = findFuture.firstOrNull()
                            ?: (adSource.roomGroupAD(pointer).firstOrNull { it.date > current })
                            ?: pointer.takeIf { it.date > current }
                        if (nextContainPointer != null && checkNullAndMark()
                            && mate.checkVersion(version)
                        ) {
                            if (isDialog) mate.dialogDelay?.cancel() else mate.moveDelay?.cancel()
                            val job = scope.launch(Dispatchers.IO) {
                                LogUtil2.info(SOURCE, "onADResumeTask $target $isDialog delayJob Start")
                                // The job waits until one millisecond past that date, so a date
                                // 5000 ms ahead gives a delay of 5001 ms.
                                delay(nextContainPointer.date - System.currentTimeMillis() + 1)
                                LogUtil2.info(SOURCE, "onADResumeTask $target $isDialog delayJob End")
                                if (!checkNullAndMark() || !mate.checkVersion(version)) {
                                    return@launch
                                }
                                val nowData = adSource.roomNowAD(target, type, pointer)
                                LogUtil2.info(SOURCE, "onADResumeTask $target $isDialog roomNowAD ${nowData?.size}")
                                if (!nowData.isNullOrEmpty()) {
                                    onFindAD(target, version, nowData.toMutableList(), type)
                                }
                            }
                            // The job is stored so the next resume call for this slot can cancel
                            // it.
                            if (isDialog) mate.dialogDelay = job
                            else mate.moveDelay = job
                        }
                    }
                } else {
                    // Ads that are current right away go straight to onFindAD.
                    onFindAD(target, version, roomData.toMutableList(), type)
                }
            }
        }
    }
}
