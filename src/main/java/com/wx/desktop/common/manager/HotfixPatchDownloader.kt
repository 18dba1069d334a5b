/*
 * Fetches a zip through the system DownloadManager into a temporary folder under the app's
 * external files directory, then verifies and unpacks it. When the broadcast for its own enqueued
 * id arrives, it checks the MD5 unless that check is turned off, unzips, and reports the result.
 * Callers chain onSuccess, onFailure and setNoCheck, then call start. Each callback clears both
 * listeners once it fires. The receiver stays registered only while a download is pending and is
 * removed when the download completes or when start fails.
 */
package com.wx.desktop.common.manager

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import com.misadex.androidutils.registerReceiverCompat
import com.misadex.androidutils.unzipTo
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import java.security.InvalidParameterException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FileUtils6
import unnamed.Md5Utils2

private const val TAG = "HotfixPatchDownloader"
private const val TEMP_FOLDER = "hotfix_tmp"

class HotfixPatchDownloader(
        private val url: String,
        fileName: String,
        private val md5: String)
    : CoroutineScope by CoroutineScope(Dispatchers.IO) {

    /**
     * Id returned by enqueue. The receiver ignores completion broadcasts that carry any other id.
     */
    internal var downloadId: Long = 0
    /**
     * For example, fileName "patch" becomes "patch.zip", which is stored at hotfix_tmp/patch.zip.
     */
    private val zipFileName = "$fileName.zip"
    /**
     * Guards unregisterReceiver so it is called only while the receiver is actually registered.
     */
    private var downloadReceiverRegistered = false
    /**
     * Lazy, so register and unregister always act on the same receiver instance.
     */
    private val downloadReceiver by lazy { createDownloadReceiver() }
    private var onSuccessCallback: (() -> Unit)? = null
    private var onFailureCallback: ((Throwable) -> Unit)? = null
    private var checkMd5 = true

    /**
     * Any precondition failure or enqueue error thrown here is caught by start and sent to the
     * failure callback.
     */
    private fun download() {
        if (url.isEmpty()) {
            throw InvalidParameterException("url is empty")
        }
        if (!Environment.isExternalStorageEmulated()) {
            throw RuntimeException("external storage is not available")
        }
        val downloader = ContextUtil.getContext().getSystemService(DownloadManager::class.java)

        // if old destination file exists, delete it
        val destinationFile = FileUtils6.mkdirAndDeleteOldFile(ModuleSharedComponents.appContext, TEMP_FOLDER, zipFileName)
        ModuleSharedComponents.logger.i(TAG, "download destination file $destinationFile")

        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
            // This relative path must match the one downloadComplete rebuilds from
            // getExternalFilesDir(null), TEMP_FOLDER and zipFileName.
            setDestinationInExternalFilesDir(ModuleSharedComponents.appContext, null,
                    "$TEMP_FOLDER/$zipFileName")
        }
        downloadId = downloader.enqueue(request)
        ModuleSharedComponents.logger.i(TAG, "enqueue download id: $downloadId")

        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // The receiver is registered only after enqueue, so downloadId is already set when a
        // broadcast is compared.
        ModuleSharedComponents.appContext.registerReceiverCompat(downloadReceiver, filter, true)
        downloadReceiverRegistered = true
    }

    /**
     * Runs on the IO scope. Errors raised by error() and any other throwable reach the catch and
     * go to the failure callback on this IO thread.
     */
    internal fun downloadComplete() {
        launch {
            try {
                // Unregisters first, so later completion broadcasts cannot start the work again.
                unregisterDownloadReceiver()
                val downloadDir = ModuleSharedComponents.appContext.getExternalFilesDir(null)!!
                val zipFile = File(File(downloadDir, TEMP_FOLDER), zipFileName)
                if (zipFile.exists()) {
                    if (!checkMd5 || Md5Utils2.isFileMD5Matched(zipFile.path, md5)) {
                        // Unpacks into the root of the external files directory rather than the
                        // temp folder, so the entry paths inside the archive decide where the
                        // files land.
                        zipFile.unzipTo(downloadDir.path)
                        // Success is reported on the main thread. If the success listener throws,
                        // the exception reaches the catch below and is reported through the
                        // failure callback.
                        withContext(Dispatchers.Main) {
                            onSuccessCallback?.invoke()
                        }
                        try {
                            // The zip is removed only after the success callback runs, and a
                            // failed delete is ignored.
                            zipFile.delete()
                        } catch (e: Throwable) {
                            // ignore
                        }
                    } else {
                        error("md5 check failed $zipFile, md5 $md5")
                    }
                } else {
                    error("download finished but file not found?")
                }
            } catch (e: Throwable) {
                onFailureCallback?.invoke(e)
            }
        }
    }

    private fun unregisterDownloadReceiver() {
        if (downloadReceiverRegistered) {
            try {
                ModuleSharedComponents.appContext.unregisterReceiver(downloadReceiver)
                downloadReceiverRegistered = false
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "unregisterDownloadReceiver ", e)
            }
        }
    }

    /**
     * Drops both listeners, so after either callback fires, neither can fire again.
     */
    fun cleanUp() {
        onSuccessCallback = null
        onFailureCallback = null
    }

    /**
     * Returns this for chaining. The wrapper logs the error, forwards it, and then clears both
     * callbacks.
     */
    fun onFailure(onFailureListener: (Throwable) -> Unit) = this.also {
        onFailureCallback = {
            ModuleSharedComponents.logger.w(TAG, "onFailure: ", it)
            onFailureListener(it)
            cleanUp()
        }
    }

    fun onSuccess(onSuccessListener: () -> Unit) = this.also {
        onSuccessCallback = {
            onSuccessListener()
            cleanUp()
        }
    }

    fun setNoCheck() = also {
        checkMd5 = false
    }

    /**
     * Listeners must be set before this call. Synchronous failures are reported on the caller's
     * thread, after removing the receiver if it was already registered.
     */
    fun start() {
        try {
            download()
        } catch (e: Throwable) {
            unregisterDownloadReceiver()
            onFailureCallback?.invoke(e)
        }
    }

    private fun createDownloadReceiver(): HotfixPatchReceiver {
        return HotfixPatchReceiver(this)
    }

    private class HotfixPatchReceiver(
            private val downloader: HotfixPatchDownloader
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Missing extras default to 0.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
            if (downloadId == downloader.downloadId) {
                downloader.downloadComplete()
            }
        }
    }

}
