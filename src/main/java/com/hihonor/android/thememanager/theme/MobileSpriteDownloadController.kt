/*
 * Downloads mobile sprite packages through the shared DownloadController base and offers a
 * suspending one-shot wrapper around it. buildMobileSpriteInfo turns an id, a service id and a URL
 * into a MobileSpriteInfo whose file name and local path come from the URL.
 * DownloadBuild.startDownload creates a controller with no lifecycle, builds that info, starts the
 * download and suspends until a terminal status, a cancel callback or coroutine cancellation
 * arrives. Each of those exits calls onDestroy on the controller, either just before the listener
 * resumes the caller or from the cancellation handler.
 */
package com.hihonor.android.thememanager.theme

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.MobileSpriteInfo
import com.hihonor.android.thememanager.downloader.http.DownloadHandler

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

import unnamed.LogUtil2

class MobileSpriteDownloadController(
    context: Context,
    lifecycle: Lifecycle?,
    downloadMd5: String? = null,
    listener: DownloadController.DownloadProgressListener?
) : DownloadController<MobileSpriteInfo>(context, lifecycle, listener, downloadMd5) {

    fun buildMobileSpriteInfo(
        resId: String?,
        serviceId: Int,
        downloadUrl: String,
        ignoreLogin: Boolean = false,
        title: String? = null,
        isSkipSpriteNotification: Boolean = false
    ): MobileSpriteInfo {
        val itemInfo = MobileSpriteInfo().apply {
            onlineResType = 94
            rescType = 94
            this.serviceId = serviceId
            this.resId = resId
            this.downloadUrl = downloadUrl
            this.isNoNeedLogin = ignoreLogin
            this.title = title
            this.isSkipSpriteNotification = isSkipSpriteNotification
            packageName = downloadUrl.substringAfterLast('/')
            // No separator is added between the sprite dir and serviceId, so serviceId 7 gives
            // mobileSpriteDir + "7" + separator + "b.zip".
            packagePath = MobileSpriteInfo.mobileSpriteDir + serviceId + File.separator + packageName
        }
        return itemInfo
    }

    override fun startDownload(
        info: MobileSpriteInfo, needResumeDownLoad: Boolean,
        downloadType: Int
    ) {
        super.startDownload(info, needResumeDownLoad, downloadType)
    }


    object DownloadBuild {

        suspend fun startDownload(
            context: Context,
            resId: String?,
            serviceId: Int,
            downloadUrl: String,
            needResumeDownLoad: Boolean,
            ignoreLogin: Boolean = false,
            timeOut: Long = 60000L,
            downloadMd5: String? = null,
            title: String? = null,
            isSkipSpriteNotification: Boolean = false

        ): DownloadHandler.State = withTimeout(timeOut) {
            // isStart stays false until startDownload has returned, so any status or cancel
            // callback delivered during that call is ignored.
            val isStart = AtomicBoolean(false)
            // Held outside the listener so its callbacks can destroy the controller they belong
            // to; it is assigned before the download starts.
            var controller: MobileSpriteDownloadController? = null
            suspendCancellableCoroutine { continuation: CancellableContinuation<DownloadHandler.State> ->
                val downloadController =
                    MobileSpriteDownloadController(context, null, downloadMd5, object :
                        DownloadController.DownloadProgressListener {
                        override fun onStatusChange(
                            itemInfo: ItemInfo?,
                            progress: Int,
                            info: DownloadInfo?
                        ) {
                            super.onStatusChange(itemInfo, progress, info)
                            LogUtil2.debug(
                                TAG,
                                "progress 2 $progress 3 ${info?.status}"
                            )
                            // The isCompleted check keeps a second terminal callback from resuming
                            // the continuation again, which would throw. Statuses other than
                            // SUCCESS, FAILURE and MD5FAIL, such as progress updates, leave the
                            // caller suspended.
                            if (isStart.get() && continuation.isCompleted.not()) {
                                when {
                                    info?.status == DownloadHandler.State.SUCCESS.stateValue() -> {
                                        controller?.onDestroy()
                                        continuation.resume(DownloadHandler.State.SUCCESS)
                                    }

                                    info?.status == DownloadHandler.State.FAILURE.stateValue() -> {
                                        controller?.onDestroy()
                                        continuation.resume(DownloadHandler.State.FAILURE)
                                    }

                                    info?.status == DownloadHandler.State.MD5FAIL.stateValue() -> {
                                        controller?.onDestroy()
                                        continuation.resume(DownloadHandler.State.MD5FAIL)
                                    }
                                }
                            }

                        }

                        override fun onDownloadCancel(itemInfo: ItemInfo?) {
                            LogUtil2.info(TAG, "onDownloadCancel")
                            if (isStart.get() && continuation.isCompleted.not()) {
                                controller?.onDestroy()
                                continuation.resume(DownloadHandler.State.CANCELLED)
                            }
                        }

                    })
                controller = downloadController
                downloadController.startDownload(
                    downloadController.buildMobileSpriteInfo(
                        resId,
                        serviceId,
                        downloadUrl,
                        ignoreLogin,
                        title,
                        isSkipSpriteNotification
                    ),
                    needResumeDownLoad
                )
                isStart.set(true)
                // Registered after starting, so a timeout from withTimeout (default 60000 ms, one
                // minute) or a cancellation by the caller also destroys the controller. A timeout
                // reaches the caller as a TimeoutCancellationException, not as a State.
                continuation.invokeOnCancellation { downloadController.onDestroy() }
            }
        }

    }

}
