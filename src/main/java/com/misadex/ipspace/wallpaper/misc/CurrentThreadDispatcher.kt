/*
 * Coroutine dispatcher that runs every dispatched block on the looper of the thread that
 * constructed it, by posting each block to a Handler bound to that looper.
 */
package com.misadex.ipspace.wallpaper.misc

import android.os.Handler
import android.os.Looper
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

private const val TAG = "CurrentDispatcher"

internal class CurrentThreadDispatcher : CoroutineDispatcher() {

    private val handler: Handler

    init {
        // Must be constructed on a thread with a looper; otherwise construction throws
        // IllegalAccessError.
        if (Looper.myLooper() != null) {
            handler = Handler(Looper.myLooper()!!)
        } else {
            throw IllegalAccessError("trying to initialize CurrentThreadDispatcher on a thread which does NOT have a Looper!!")
        }
        ModuleSharedComponents.logger.i(TAG,
            "threadId=${Thread.currentThread().id} myLooper=${Looper.myLooper()}, mainLooper=${Looper.getMainLooper()}"
        )
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // post returns false once the looper is quitting; the block is then dropped and only a
        // warning is logged.
        if (!handler.post(block)) {
            ModuleSharedComponents.logger.w(TAG,"The task was rejected, the handler underlying the dispatcher was closed")
        }
    }
}
