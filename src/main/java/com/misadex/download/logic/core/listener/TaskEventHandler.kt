/*
 * Turns one download's lifecycle events into listener callbacks and bookkeeping on state it shares
 * with its owner. Pause, cancel, error and complete each apply securityAdd(-1) to the shared
 * counter and then call the injected checkAndExecuteWait, in that order. Cancel also drops the
 * task from the shared map and wait queue and detaches the listener. The listener is nullable and
 * mutable, so once it has been removed every later callback is skipped without error.
 */
package com.misadex.download.logic.core.listener

import com.misadex.download.data.DownloadError
import com.misadex.download.logic.core.DownloadTask
import com.misadex.download.logic.securityAdd
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.JvmField

@NBSInstrumented
internal class TaskEventHandler(
    private val downloadId: String,
    private val downloadTaskMap: ConcurrentHashMap<String, DownloadTask>,
    private val waitQueue: ConcurrentLinkedDeque<DownloadTask>,
    @JvmField var downloadListener: DownloadListener?,
    private var downloadingCount: AtomicInteger,
    private val checkAndExecuteWait: () -> Unit
) {

    fun onStart() {
    }

    fun onProgress(
        progress: Double,
        speed: Long,
    ) {
        downloadListener?.onProgress(downloadId, progress, speed)
    }

    fun onCancel() {
        ModuleSharedComponents.logger.i("DownloadTaskEventHandler", "downloadId = " + downloadId + ", download cancel")
        // The queue removal runs only if the map still held this id, and it targets that same task
        // object.
        downloadTaskMap.remove(downloadId)?.also {
            waitQueue.remove(it)
        }
        // This must come before removeDownloadListener nulls the listener; otherwise the cancel
        // failure would never be delivered.
        downloadListener?.onFailure(downloadId, "download cancel", DownloadError.UNKNOWN_ERROR.code)
        downloadingCount.securityAdd(-1)
        removeDownloadListener()
        checkAndExecuteWait()
    }

    /**
     * Unlike cancel, pause sends no listener callback and keeps the map entry and listener, so the
     * task can still report events later.
     */
    fun onPause() {
        ModuleSharedComponents.logger.i("DownloadTaskEventHandler", "onPause downloadId = " + downloadId + ", download pause")
        downloadingCount.securityAdd(-1)
        checkAndExecuteWait()
    }

    fun onError(errorMessage: String, errorCode: Int) {
        ModuleSharedComponents.logger.e("DownloadTaskEventHandler", "onError downloadId = " + downloadId + ", download error, errorMessage = " + errorMessage + ", errorCode = " + errorCode)
        downloadListener?.onFailure(downloadId, errorMessage, errorCode)
        downloadingCount.securityAdd(-1)
        checkAndExecuteWait()
    }

    fun onComplete() {
        ModuleSharedComponents.logger.i("DownloadTaskEventHandler", "download onComplete downloadId = " + downloadId + ", " + downloadListener)
        downloadListener?.onSuccess(downloadId)
        downloadingCount.securityAdd(-1)
        checkAndExecuteWait()
    }

    /**
     * Calls onUnregistered before clearing the reference, so a second call finds null and the
     * listener is notified only once.
     */
    fun removeDownloadListener() {
        ModuleSharedComponents.logger.i("DownloadTaskEventHandler", "downloadListener removed. " + downloadId)
        downloadListener?.onUnregistered(downloadId)
        downloadListener = null
    }
}
