/*
 * Settles the pendant after a rightward run; suspending, so callers need a coroutine for its
 * delay.
 */
package com.misadex.ipspace.pd.logic.misc

import kotlinx.coroutines.delay

internal suspend fun EventHandler.finishPendantRunningToRight() {
    // 1. 按当前状态播放动画
    animManager.playAnimationByStatus()

    // 2. 等待 80ms
    delay(80L)

    // 3. 校正位置（如果挂件到达顶部或底部）
    checkPendantReachTheTopOrBottomPositionCorrection()

    // 4. 检查边缘吸附
    checkEdgeAttach()
}
