/*
 * Coroutine dispatcher that runs every block on the Looper thread that created it, by posting to a
 * Handler bound to that Looper.
 */
package com.wx.desktop.common.util

import android.os.Handler
import android.os.Looper
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

private const val TAG = "CurrentDispatcher"

class CurrentThreadDispatcher : CoroutineDispatcher() {

    /**
     * Captured once at construction, so the instance must be created on a thread that already has
     * a Looper; otherwise construction throws.
     */
    private val handler = run {
        if (Looper.myLooper() == null) {
            throw IllegalAccessError("trying to initialize CurrentThreadDispatcher on a thread which does NOT have a Looper!!")
        }
        Handler(Looper.myLooper()!!)
    }

    init {
        ModuleSharedComponents.logger.i(
            TAG,
            "threadId=${Thread.currentThread().id} myLooper=${Looper.myLooper()}, mainLooper=${Looper.getMainLooper()}"
        )
    }

    /**
     * Handler.post returns false when the Looper is quitting; the block is then not run, and only
     * a warning is logged.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val handleResult = handler.post(block)
        if (!handleResult) {
            ModuleSharedComponents.logger.w(
                TAG,
                "The task was rejected, the handler underlying the dispatcher was closed"
            )
        }
    }
}
