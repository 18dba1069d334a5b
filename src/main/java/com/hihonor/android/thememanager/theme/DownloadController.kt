/*
 * Starts, pauses and tracks downloads of ItemInfo items through the shared DownloadCommandManager.
 * It relays status callbacks to an optional listener after checking finished files against an
 * expected MD5. Each start call first binds this controller to its DownloadItemController for the
 * item. It then leaves an already LOADING download alone, resumes a cancelled imported one, or
 * queues a new one. A SUCCESS whose file fails the MD5 comparison is marked MD5FAIL and removed
 * before the listener sees it. When a lifecycle is given, cleanup runs on ON_DESTROY, and the
 * start and bind methods return early once it is DESTROYED.
 */
package com.hihonor.android.thememanager.theme

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.hihonor.android.thememanager.common.DownloadHelper
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.downloader.http.DownloadHandler
import java.io.File
import unnamed.DownloadCommandManager
import unnamed.DownloadItemController
import unnamed.ExceptionLogger2
import unnamed.LogUtil2

open class DownloadController<T : ItemInfo>(
    var context: Context,
    var lifecycle: Lifecycle?,
    var listener: DownloadProgressListener?,
    var downloadMd5: String? = null
) : DownloadItemController.DownloadListener2 {
    /**
     * Each controller owns one tracker. setDownProgressListener binds it to an item, and onDestroy
     * cancels and unbinds it.
     */
    private var downloadProgress: DownloadItemController = DownloadItemController()

    init {
        // release the download listener together with the owner
        lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                onDestroy()
            }
        })
    }

    /**
     * DownloadProgressListener
     *
     */
    interface DownloadProgressListener {
        /**
         * onStatusChange
         *
         * @param item item
         * @param status status
         */
        fun onStatusChange(item: ItemInfo?, status: Int, downInfo: DownloadInfo?) {}

        /**
         * onDownloadCancel
         *
         * @param downInfo downInfo
         */
        fun onDownloadCancel(downInfo: ItemInfo?)
    }

    /**
     * Set only by startDownload, not by startDownloadTheme; getDownloadInfo looks up this item.
     */
    var downloadItemInfo: ItemInfo? = null
    open fun startDownload(item: T, isImported: Boolean, downloadType: Int = 1) {
        if (lifecycle?.currentState == Lifecycle.State.DESTROYED) {
            LogUtil2.error(TAG, "lifecycle destruction, current state is: $lifecycle")
            return
        }
        downloadItemInfo = item
        setDownProgressListener(item)
        val info = DownloadCommandManager.getInstance().getDownload(item.serviceId)
        // The listener is rebound before this check, so a repeated start on a running download
        // still gets callbacks but queues nothing twice.
        if (info != null && info.status == DownloadHandler.State.LOADING.stateValue()) {
            return
        }
        // Only imported items can resume. Imported and CANCELLED calls resumeDownloadTheme;
        // imported in any other state, or not imported, queues a fresh DownloadInfo that needs
        // login unless isNoNeedLogin is set.
        if (isImported) {
            if (info != null && info.status == DownloadHandler.State.CANCELLED.stateValue()) {
                DownloadHelper.resumeDownloadTheme(item)
            } else {
                DownloadCommandManager.getInstance().addDownloadItem(context, DownloadInfo(item), 1, !item.isNoNeedLogin)
            }
        } else {
            DownloadCommandManager.getInstance().addDownloadItem(context, DownloadInfo(item), 1, !item.isNoNeedLogin)
        }
    }

    /**
     * Same checks as startDownload. The difference is that non-imported themes go through
     * DownloadHelper.startDownloadTheme with the caller's downloadType.
     */
    open fun startDownloadTheme(item: ThemeInfo, downloadType: Int, isImported: Boolean) {
        if (lifecycle?.currentState == Lifecycle.State.DESTROYED) {
            LogUtil2.error(TAG, "lifecycle destruction, current state is: $lifecycle")
            return
        }
        setDownProgressListener(item)
        val info = DownloadCommandManager.getInstance().getDownload(item.serviceId)
        if (info != null && info.status == DownloadHandler.State.LOADING.stateValue()) {
            return
        }
        if (isImported) {
            if (info != null && info.status == DownloadHandler.State.CANCELLED.stateValue()) {
                DownloadHelper.resumeDownloadTheme(item)
            } else {
                DownloadCommandManager.getInstance().addDownloadItem(context, DownloadInfo(item), 1, !item.isNoNeedLogin)
            }
        } else {
            // Items that are not imported are started through DownloadHelper.
            DownloadHelper.startDownloadTheme(context, item, downloadType, 1)
        }
    }

    /**
     * Binding is refused once destroyed, so no listener is reattached after onDestroy has cleared
     * it.
     */
    open fun setDownProgressListener(item: ItemInfo) {
        if (lifecycle?.currentState == Lifecycle.State.DESTROYED) {
            LogUtil2.error(TAG, "lifecycle destruction, current state is: $lifecycle")
            return
        }
        downloadProgress.setDownloadListener(this)
        downloadProgress.setDownloadItem(item)
    }

    /**
     * The two-argument callback does nothing; only the variant carrying DownloadInfo is handled
     * and forwarded.
     */
    override fun onStatusChange(item: ItemInfo?, status: Int) {}

    override fun onStatusChange(item: ItemInfo?, status: Int, downInfo: DownloadInfo?) {
        downInfo?.let {
            // The MD5 check runs only on SUCCESS. On a mismatch the shared DownloadInfo's status
            // becomes MD5FAIL before forwarding, while the status argument passed on keeps its
            // original value.
            if (it.status == DownloadHandler.State.SUCCESS.stateValue()) {
                val result = checkMd5(downloadMd5, it)
                ExceptionLogger2.logBoolean("onStatusChange checkMd5Result ", TAG, result)
                if (!result) {
                    it.status = DownloadHandler.State.MD5FAIL.stateValue()
                    DownloadCommandManager.getInstance().removeDownload(it)
                }
            }
        }
        listener?.onStatusChange(item, status, downInfo)
    }

    /**
     * check md5 file is valid.
     *
     * @param md5 expected md5.
     * @param downInfo download info.
     */
    private fun checkMd5(md5: String?, downInfo: DownloadInfo?): Boolean {
        // Verification passes by default. With no expected MD5, no DownloadInfo, no path or no
        // file on disk, the method returns true; only an existing file is actually compared.
        if (!md5.isNullOrEmpty() && null != downInfo && null != downInfo.filePath && FileUtil2.isFileExists(downInfo.filePath)) {
            val file = File(downInfo.filePath)
            return FileUtil2.compareMd5(md5, file)
        }
        return true
    }



    /**
     * Called by the ON_DESTROY observer. It cancels the tracked item and clears the listener so
     * later callbacks stop reaching this controller.
     */
    fun onDestroy() {
        downloadProgress.cancelDownloadItem()
        downloadProgress.setDownloadListener(null)
        LogUtil2.info(TAG, "onDestroy")
    }

    /**
     * pause Download
     *
     * @param item item
     */
    open fun pauseDownload(item: ItemInfo) {
        // Unlike the start methods, pausing has no lifecycle check and does not rebind the
        // listener.
        val downloadInfo = DownloadInfo(item)
        DownloadCommandManager.getInstance().pauseDownload(downloadInfo)
    }

    override fun onDownloadCancel(downInfo: ItemInfo?) {
        listener?.onDownloadCancel(downInfo)
    }

    /**
     * Returns null when startDownload has not been called, or when the manager has no record for
     * that serviceId.
     */
    fun getDownloadInfo(): DownloadInfo? {
        downloadItemInfo?.let {
            return DownloadCommandManager.getInstance().getDownload(it.serviceId)
        }
        return null
    }

    companion object {
        var TAG: String = "DownloadController"
    }
}
