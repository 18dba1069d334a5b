/*
 * Treats a list of downloads as one batch and turns per-download events from the caller into
 * batch-level callbacks on a single listener. When the object is built it may register a broadcast
 * receiver that pauses every item when a connected non-Wi-Fi network becomes active, or pauses on
 * screen off and resumes on screen on. The caller passes download ids to onProgress,
 * onDownloadSuccess and onDownloadFailure, and each of them ignores ids that are not in the list.
 * The receiver is unregistered after a failure, after the whole batch succeeds, or after a switch
 * to a non-Wi-Fi network.
 */
package com.wx.desktop.bathmos.operator.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.text.TextUtils
import com.misadex.androidutils.registerReceiverCompat
import com.misadex.download.IDownloadApi
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.bathmos.model.DownloadItem
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The item list is fixed at construction. isForceWifi and screenOffPause decide which broadcasts
 * the receiver listens for, and when both are false no receiver is registered.
 */
class MultiDownloadHelper(
    private val mDownloadItemList: List<DownloadItem>?,
    private val isAutoUnzipFile: Boolean,
    private val isForceWifi: Boolean,
    private val screenOffPause: Boolean,
    private var mMultiDownloadListener: MultiDownloadListener?
) {
    /**
     * Pause and resume calls to the download API run on this IO scope, so the broadcast callback
     * returns without waiting for them.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Only onSuccess and onFailure must be implemented; the other three have empty default bodies.
     */
    interface MultiDownloadListener {
        fun onSuccess()
        fun onFailure(downloadItem: DownloadItem?, errorCode: Int, errorMessage: String? = "")
        fun onNetworkChanged() {}
        fun onProgress(progress: Int) {}
        fun onUnZipFileSuccess(downloadItem: DownloadItem?, hasUnZipFileCount: Int, totalFileCount: Int) {}
    }

    private var unZipErrorCount = 0
    private var unZipErrorList: List<DownloadItem>? = null
    companion object {
        private const val TAG = "MultiDownloadHelper"
    }

    private var mNetworkReceiver: DeviceEventReceiver? = null
    private var unZipSuccessCount = 0

    /**
     * Registration happens during construction, using the context returned by ContextUtil, so the
     * receiver is active as soon as the object exists.
     */
    init {
        val context = ContextUtil.getContext()
        registerReceiver(context)
    }

    /**
     * It is an inner class so it can reach the helper's item list, listener and unregister logic.
     */
    inner class DeviceEventReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = manager.activeNetworkInfo
                if (activeNetwork != null) {
                    ModuleSharedComponents.logger.i(TAG, "onReceive 网络类型= ${activeNetwork.type}")
                }
                // A connected non-Wi-Fi network pauses all items and notifies the listener once.
                // It then clears the listener and unregisters, so later progress, success or
                // failure reports reach no one. A missing or disconnected network is ignored, and
                // so is a switch to Wi-Fi.
                if (activeNetwork != null && activeNetwork.isConnected
                    && activeNetwork.type != ConnectivityManager.TYPE_WIFI
                ) {
                    pauseDownloadAndRemoveTask()
                    mMultiDownloadListener?.onNetworkChanged()
                    mMultiDownloadListener = null
                    unRegister(context)
                }
            } else if (intent.action == Intent.ACTION_SCREEN_OFF) {
                ModuleSharedComponents.logger.i(TAG, "onReceive ACTION_SCREEN_OFF")
                // Screen off pauses the items but keeps the listener and the receiver, so the
                // matching screen-on broadcast can resume them.
                pauseDownloadAndRemoveTask()
            } else if (intent.action == Intent.ACTION_SCREEN_ON) {
                ModuleSharedComponents.logger.i(TAG, "onReceive ACTION_SCREEN_ON")
                resumeAllTask()
            }
        }
    }

    private fun pauseDownloadAndRemoveTask() {
        if (mDownloadItemList == null || mDownloadItemList.isEmpty()) {
            return
        }
        // Each pause has its own try block, so a failure on one id does not stop the pauses for
        // the ids after it.
        ioScope.launch {
            for (downloadItem in mDownloadItemList) {
                val downloadId = downloadItem.downloadId
                try {
                    IDownloadApi.get().pause(downloadId)
                } catch (e: Throwable) {
                    ModuleSharedComponents.logger.w(TAG, "pause() err. downloadId:$downloadId", e)
                }
            }
        }
    }


    private fun registerReceiver(context: Context?) {
        if (context == null) {
            ModuleSharedComponents.logger.e(TAG, "注册广播失败，context 为空.")
            return
        }
        if (!isForceWifi && !screenOffPause) {
            ModuleSharedComponents.logger.i(TAG, "非wifi下载和息屏暂停")
            return
        }
        // The existing receiver is reused if there is one, so unRegister always removes the
        // instance that was registered.
        if (mNetworkReceiver == null) {
            mNetworkReceiver = DeviceEventReceiver()
        }
        val filter = IntentFilter()
        if (isForceWifi) {
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        if (screenOffPause) {
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            filter.addAction(Intent.ACTION_SCREEN_ON)
        }
        context.registerReceiverCompat(mNetworkReceiver, filter, true)
    }

    /**
     * Setting the field to null turns repeated calls into no-ops. Any exception from unregistering
     * is logged and swallowed.
     */
    private fun unRegister(context: Context) {
        try {
            if (mNetworkReceiver != null) {
                context.unregisterReceiver(mNetworkReceiver)
                mNetworkReceiver = null
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.i(TAG, "unRegister err")
        }
    }

    /**
     * The failure of any single listed item is reported as the failure of the whole batch,
     * together with that item, and the receiver is removed. The other items are not waited for.
     */
    fun onDownloadFailure(downloadId: String, errorMessage: String, errorCode: Int) {
        if (TextUtils.isEmpty(downloadId)) {
            ModuleSharedComponents.logger.i(TAG, "onDownloadFailure downloadId is empty")
            return
        }
        if (!mDownloadItemList!!.any { item -> TextUtils.equals(item.downloadId, downloadId) }) {
            ModuleSharedComponents.logger.i(TAG, "onDownloadFailure no case")
            return
        }
        ModuleSharedComponents.logger.e(
            TAG, "onDownloadFailure() called with: downloadId = ["
                    + downloadId + "], errorMessage = [" + errorMessage + "], errorCode = [" + errorCode
                    + "]"
        )
        if (mMultiDownloadListener != null) {
            val item = mDownloadItemList.firstOrNull { item -> TextUtils.equals(item.downloadId, downloadId) }
            ModuleSharedComponents.logger.i(TAG, "onDownloadFailure item:$item")
            mMultiDownloadListener!!.onFailure(item, errorCode, errorMessage)
        }
        unRegister(ContextUtil.getContext())
    }


    /**
     * A success report for one id only becomes batch success once every listed item has a task
     * with status 3. For example, with three items where two are at 3 and one is still running,
     * nothing is reported; a later call made after the third task reaches 3 reports success.
     */
    fun onDownloadSuccess(downloadId: String) {
        if (TextUtils.isEmpty(downloadId)) {
            ModuleSharedComponents.logger.i(TAG, "onDownloadSuccess downloadId is empty")
            return
        }
        if (!mDownloadItemList!!.any { item -> TextUtils.equals(item.downloadId, downloadId) }) {
            ModuleSharedComponents.logger.i(TAG, "listener no case")
            return
        }
        // 判断下是否真正全部下载完成
        var realSuccess = mDownloadItemList.all { item ->
            val downloadTask = IDownloadApi.get().getDownloadTaskByDownloadId(item.downloadId)
            if (downloadTask != null) {
                // A task with any other status, or an item with no task, makes the whole check
                // false.
                downloadTask.status == 3
            } else {
                ModuleSharedComponents.logger.i(TAG, "item is null,downloadId:${item.downloadId}")
                false
            }
        }
        ModuleSharedComponents.logger.i(TAG, "realSuccess:$realSuccess")
        if (realSuccess) {
            mMultiDownloadListener?.onSuccess()
            // 如果有网络变化监听 移除下
            val context = ContextUtil.getContext()
            // The listener is kept after success; only the receiver is removed.
            unRegister(context)
        }
    }


    private fun resumeAllTask() {
        if (mDownloadItemList == null || mDownloadItemList.isEmpty()) {
            return
        }
        // Each resume has its own try block, matching the pause loop, so one failing id does not
        // block the rest.
        ioScope.launch {
            for (downloadItem in mDownloadItemList) {
                val downloadId = downloadItem.downloadId
                try {
                    IDownloadApi.get().resume(downloadId)
                } catch (e: Throwable) {
                    ModuleSharedComponents.logger.w(TAG, "resume() err. downloadId:$downloadId", e)
                }
            }
        }
    }

    // 当前的进度
    private var previousProgress = 0

    /**
     * Progress is recomputed from the byte counts of all tasks, so larger files weigh more. For
     * example, A at 30 of 100 bytes and B at 10 of 300 bytes give 40/400, which is 10 percent.
     * Items without a task add nothing to either sum.
     */
    fun onProgress(downloadId: String) {
        if (!mDownloadItemList!!.any { item -> TextUtils.equals(item.downloadId, downloadId) }) {
            ModuleSharedComponents.logger.i(TAG, "listener no case")
            return
        }
        if (mDownloadItemList == null || mDownloadItemList.isEmpty()) {
            ModuleSharedComponents.logger.i(TAG, "mDownloadItemList == null || mDownloadItemList.size() == 0")
            return
        }

        var totalSize: Long = 0 //下载总大小
        var allDownSize: Long = 0 //下载总进度

        for (item in mDownloadItemList) {
            val downloadTask = IDownloadApi.get().getDownloadTaskByDownloadId(item.downloadId)
            if (downloadTask != null) {
                allDownSize += downloadTask.completeSize.get()
                totalSize += downloadTask.totalSize
            }
        }

        //已下载百分比
        val progress = if (totalSize > 0) (100.0 * allDownSize / totalSize).toInt() else 0

        // Only increases are reported, but a drop is still stored. For example, 40, then 35 (not
        // reported), then 38 reports 38.
        if (progress - previousProgress > 0) {
            mMultiDownloadListener?.onProgress(progress)
        }
        previousProgress = progress
    }

}
