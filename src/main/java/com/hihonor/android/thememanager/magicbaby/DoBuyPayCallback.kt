/*
 * Bridges the pay manager's callback to a suspended coroutine: success resumes it with true,
 * failure with false, and in both cases the manager is released right after resuming.
 */
package com.hihonor.android.thememanager.magicbaby

import com.hihonor.android.thememanager.vip.manager.ThirdPayManger
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class DoBuyPayCallback(
    private val continuation: CancellableContinuation<Boolean>,
    private val payManager: ThirdPayManger
) : ThirdPayManger.ThirdPayCallback {

    override fun paySuccess() {
        continuation.resume(true)
        payManager.release()
    }

    override fun payFailed() {
        continuation.resume(false)
        payManager.release()
    }

}
