/*
 * After the run-right animation ends, this restores the animation for the current status, waits 80
 * ms, then runs the position and edge checks.
 */
package com.misadex.ipspace.pd.logic.misc

import kotlinx.coroutines.delay

/**
 * 右奔跑动画结束回调
 */
internal suspend fun PendantEventHandler.onRunningToRightAnimationEnd() {
    animManager.playAnimationByStatus()
    delay(80L)
    checkPendantReachTheTopOrBottomPositionCorrection()
    checkEdgeAttach()
}
