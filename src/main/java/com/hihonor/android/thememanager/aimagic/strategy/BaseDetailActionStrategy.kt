/*
 * Shared download-state handling for detail-page strategies, where each subclass supplies
 * initDownloadChain to set downloadChain. Pause, resume and cancel build the chain on demand
 * before forwarding to it. Chain events reach the listener only through bindChainCallback, so a
 * subclass must call it on each chain it creates. Status comes from the DownloadInfo record keyed
 * by productId, with a local-file check and the unlock video's record deciding success.
 * unregisterLifecycle drops both chain and callback, so the next operation rebuilds the chain from
 * currentTemplateInfo, and events go nowhere until setDownloadCallback is called again.
 */
package com.hihonor.android.thememanager.aimagic.strategy

import android.app.Activity
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.strategy.download.DownloadChain
import com.hihonor.android.thememanager.aimagic.strategy.download.DownloadStep
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.TemplateInfo
import java.io.File
import unnamed.DownloadCommandManager
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

abstract class BaseDetailActionStrategy : IDetailActionStrategy {
    /**
     * Set by registerLifecycle, resumeDownload or a subclass's download; the methods that build
     * the chain on demand read it, and nothing here clears it.
     */
    protected var currentTemplateInfo: TemplateInfo? = null
    /**
     * Null after unregisterLifecycle, so each use is null-checked and events are dropped until a
     * new callback is set.
     */
    private var downloadCallback: IDetailActionStrategy.DownloadCallback? = null
    /**
     * When null, getDownloadProgress falls back to the stored record instead of the chain's total.
     */
    protected var downloadChain: DownloadChain? = null

    // Without an unlock video, or without a record of it, the package alone decides the status.
    private fun checkUnlockVideoStatus(templateInfo: TemplateInfo): DownloadStatus {
        val videoName = templateInfo.unlockVideoName
        if (videoName == null || videoName.length == 0) {
            return DownloadStatus.DOWNLOAD_SUCCESS
        }
        val videoInfo = DownloadInfo.queryDownloadItemByResId(videoName)
        if (videoInfo == null) {
            return DownloadStatus.DOWNLOAD_SUCCESS
        }
        if (videoInfo.isSuccess()) {
            return DownloadStatus.DOWNLOAD_SUCCESS
        }
        if (videoInfo.isPause()) {
            return DownloadStatus.DOWNLOAD_PAUSE
        }
        if (videoInfo.isDownloading()) {
            return DownloadStatus.DOWNLOADING_RESUME
        }
        if (videoInfo.isFail()) {
            return DownloadStatus.DOWNLOAD_FAIL
        }
        // A record matching none of the four states counts as absent; for example, a video record
        // that is neither done, paused, running nor failed yields NOT_EXIST_FILE.
        return DownloadStatus.NOT_EXIST_FILE
    }

    /**
     * The relay reads downloadCallback when an event fires, not when binding, so a later
     * setDownloadCallback still receives events; completion reports progress 100 before
     * DOWNLOAD_SUCCESS.
     */
    protected fun bindChainCallback(chain: DownloadChain) {
        chain.chainCallback = object : DownloadChain.ChainCallback {
            override fun onProgress(progress: Int) {
                downloadCallback?.onProgressChanged(progress)
            }

            override fun onAllComplete() {
                LogUtil2.info(TAG, "all download complete")
                downloadCallback?.onProgressChanged(100)
                downloadCallback?.onStatusChanged(DownloadStatus.DOWNLOAD_SUCCESS)
            }

            override fun onFailed(step: DownloadStep) {
                ErrorLogger.logJoined("download failed at step: ", step.name, TAG)
                downloadCallback?.onStatusChanged(DownloadStatus.DOWNLOAD_FAIL)
            }

            override fun onCancel() {
                LogUtil2.info(TAG, "download canceled")
                downloadCallback?.onDownloadCancel()
            }
        }
    }

    /**
     * Builds the chain first if none exists, so a download started earlier can still be cancelled;
     * the listener is notified here even if no chain could be built.
     */
    override fun cancelDownload() {
        if (downloadChain == null) {
            initDownloadChain(currentTemplateInfo)
        }
        val chain = downloadChain
        if (chain != null) {
            chain.cancel()
        }
        val callback = downloadCallback
        if (callback != null) {
            callback.onDownloadCancel()
        }
    }

    /**
     * Prefers the live chain's total progress; without a chain it reads the stored record for
     * productId, and returns 0 when the template, its productId or the record is missing.
     */
    override fun getDownloadProgress(): Int {
        val chain = downloadChain
        if (chain != null) {
            return chain.getTotalProgress()
        }
        val templateInfo = currentTemplateInfo
        if (templateInfo == null) {
            return 0
        }
        val productId = templateInfo.productId
        if (productId == null) {
            return 0
        }
        val packageInfo = DownloadInfo.queryDownloadItemByResId(productId)
        if (packageInfo != null) {
            return packageInfo.progress
        }
        return 0
    }

    /**
     * With no record, the local package file decides; a successful record defers to the unlock
     * video; paused or running records also build a chain and attach observers so later progress
     * reaches the listener.
     */
    override fun getDownloadStatus(): DownloadStatus {
        val info = currentTemplateInfo
        if (info == null) {
            return DownloadStatus.NOT_EXIST_FILE
        }
        val productId = info.productId
        if (productId == null) {
            return DownloadStatus.NOT_EXIST_FILE
        }
        val packageInfo = DownloadInfo.queryDownloadItemByResId(productId)
        if (packageInfo == null) {
            // For example, a package present locally without any download record still counts as
            // present when its file is non-empty.
            if (isLocalFileValid(TemplateConstants.getCyberThemeTemplatePackageName(info.packageName, productId))) {
                return checkUnlockVideoStatus(info)
            }
            return DownloadStatus.NOT_EXIST_FILE
        } else if (packageInfo.isSuccess()) {
            return checkUnlockVideoStatus(info)
        } else {
            if (packageInfo.isPause()) {
                if (downloadChain == null) {
                    initDownloadChain(info)
                    val chain = downloadChain
                    if (chain != null) {
                        chain.prepareObservers(info)
                    }
                }
                return DownloadStatus.DOWNLOAD_PAUSE
            } else if (packageInfo.isDownloading()) {
                if (downloadChain == null) {
                    initDownloadChain(info)
                    val chain = downloadChain
                    if (chain != null) {
                        chain.prepareObservers(info)
                    }
                }
                // A download without a live handler is no longer running, so it counts as paused.
                val download = DownloadCommandManager.getInstance().getDownload(packageInfo.serviceId)
                if (download?.handler == null) {
                    return DownloadStatus.DOWNLOAD_PAUSE
                }
                return DownloadStatus.DOWNLOADING_RESUME
            } else if (packageInfo.isFail()) {
                return DownloadStatus.DOWNLOAD_FAIL
            } else {
                return DownloadStatus.NOT_EXIST_FILE
            }
        }
    }

    /**
     * Valid only for a non-empty path naming an existing file of at least one byte, so an empty
     * file returns false.
     */
    protected fun isLocalFileValid(path: String?): Boolean {
        if (path == null || path.length == 0) {
            return false
        }
        val localFile = File(path)
        if (!localFile.exists() || localFile.length() <= 0L) {
            return false
        }
        return true
    }

    /**
     * Like cancelDownload, builds the chain on demand, then reports DOWNLOAD_PAUSE at once rather
     * than waiting for a chain event.
     */
    override fun pauseDownload() {
        if (downloadChain == null) {
            initDownloadChain(currentTemplateInfo)
        }
        val chain = downloadChain
        if (chain != null) {
            chain.pause()
        }
        val callback = downloadCallback
        if (callback != null) {
            callback.onStatusChanged(DownloadStatus.DOWNLOAD_PAUSE)
        }
    }

    /**
     * A null template is ignored, so the earlier template stays current.
     */
    override fun registerLifecycle(templateInfo: TemplateInfo?) {
        if (templateInfo == null) {
            return
        }
        currentTemplateInfo = templateInfo
    }

    /**
     * A null template does nothing; otherwise the chain resumes and DOWNLOADING_RESUME is reported
     * at once.
     */
    override fun resumeDownload(activity: Activity, templateInfo: TemplateInfo?) {
        if (templateInfo == null) {
            return
        }
        currentTemplateInfo = templateInfo
        if (downloadChain == null) {
            initDownloadChain(templateInfo)
        }
        val chain = downloadChain
        if (chain != null) {
            chain.resume(activity, templateInfo)
        }
        val callback = downloadCallback
        if (callback != null) {
            callback.onStatusChanged(DownloadStatus.DOWNLOADING_RESUME)
        }
    }

    override fun setDownloadCallback(callback: IDetailActionStrategy.DownloadCallback?) {
        downloadCallback = callback
    }

    /**
     * Observers are released before the chain is dropped; a later pause, resume or cancel rebuilds
     * the chain from currentTemplateInfo.
     */
    override fun unregisterLifecycle() {
        val chain = downloadChain
        if (chain != null) {
            chain.releaseObservers()
        }
        downloadChain = null
        downloadCallback = null
    }

    companion object {
        private const val TAG = "BaseDetailActionStrategy"
    }
}
