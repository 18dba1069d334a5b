/*
 * Declares the download actor's IPC contract: the same handle and handleAsync pair as
 * AccountApiActor, selected by the action codes below, with no actor id defined in this companion.
 */
package com.wx.desktop.core.ipc.api

import android.os.RemoteException
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.api.ipc.IpcApiActor
import io.reactivex.Single

interface DownloadApiActor : IpcApiActor {
    companion object {
        /**
         * Codes span -6 to -1 and 1 to 17; 0 and 9 are unassigned, and a new action needs an
         * unused Int.
         */
        const val ACTION_ENQUEUE_DOWNLOAD_REQUEST = -1
        const val ACTION_PAUSE_DOWNLOAD_TASK = -2
        const val ACTION_RESUME_DOWNLOAD_TASK = -3
        const val ACTION_CANCEL_DOWNLOAD_TASK = -4
        const val ACTION_RESTART_DOWNLOAD_TASK = -5
        const val ACTION_IS_TASK_FINISHED = -6
        const val ACTION_GET_DOWNLOAD_STATUS = 1
        const val ACTION_GET_DOWNLOAD_SPEED = 2
        const val ACTION_GET_DOWNLOAD_PROGRESS = 3
        const val ACTION_RESTART_ALL_DOWNLOAD_TASKS = 4
        const val ACTION_PAUSE_ALL_DOWNLOAD_TASKS = 5
        const val ACTION_RESUME_ALL_DOWNLOAD_TASKS = 6
        const val ACTION_CANCEL_ALL_DOWNLOAD_TASKS = 7
        const val ACTION_REGISTER_DOWNLOAD_LISTENER = 8
        const val ACTION_PAUSE_ONLY_WIFI_TASKS = 10
        const val ACTION_RESTART_FAILURE_TASKS = 11
        const val ACTION_IS_TASK_DOWNLOADING = 12
        const val ACTION_HAS_DOWNLOAD_TASK = 13
        const val ACTION_TASK_DOWNLOADING = 14
        const val ACTION_CLEAR_IPC_LISTENER = 15
        const val ACTION_ALL_DOWNLOADING_TASKS = 16
        const val ACTION_GET_DOWNLOAD_TASK_BY_ID = 17
    }

    @Throws(RemoteException::class)
    override fun handle(action: Int, param: String?): String
    /**
     * Non-blocking form: key goes with action and param, and the single ApiResult arrives through
     * the returned Single.
     */
    override fun handleAsync(key: String, action: Int, param: String?): Single<ApiResult>
}
