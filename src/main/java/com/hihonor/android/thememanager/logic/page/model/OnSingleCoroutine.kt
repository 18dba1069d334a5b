/*
 * Optionally waits until 500 ms have passed since the model's timing mark, then runs the base AMS
 * check and emits the offline jump event.
 */
package com.hihonor.android.thememanager.logic.page.model

import com.hihonor.android.thememanager.ams.mgr.AmsManager
import kotlinx.coroutines.delay
import unnamed.LogUtil2

/**
 * @see PageModel.onSingle
 * @see AmsManager.onCheckBaseAms
 */
internal suspend fun PageModel.onSingleCoroutine(delay: Boolean) {
    if (delay) {
        // 距计时起点不足500ms时，先延迟补足剩余时间
        val timing = 500 - (System.currentTimeMillis() - this.timing)
        // For example, 180 ms elapsed gives a 320 ms wait. Elapsed time of 500 ms or more gives
        // zero or less, so there is no wait.
        if (timing in 1L..500L) {
            delay(timing)
        }
    }
    LogUtil2.info("PageACTag", "onSingle -- onCheckBaseAms")
    AmsManager.onCheckBaseAms(false)
    this.emitJumpOfflineEvent()
}
