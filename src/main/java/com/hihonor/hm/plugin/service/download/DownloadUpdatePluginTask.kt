/*
 * Downloads one update plugin to a temporary file, checks its signature and renames it to its
 * final name. startDownload checks the URL and gives DownloadPluginUtils a chance to settle the
 * request from an existing local or temporary file. It then refuses a task that is already
 * running, registers one listener per task id, submits the request and returns the task id with
 * the expected size. The listener built by addDownloadListener validates, renames and stores the
 * plugin on success and forwards callbacks to the optional DownloadPluginListener; on success,
 * fail and error it unregisters itself and deletes the task. With an
 * EnhancedDownloadPluginListener, sizes and progress also go to the TotalProgressManager
 * registered under that listener's group id.
 */
package com.hihonor.hm.plugin.service.download

import com.hihonor.hm.filedownload.DownloadManager
import com.hihonor.hm.filetransferapi.util.network.NetType
import com.hihonor.hm.plugin.service.ConfigManager
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import com.hihonor.hm.plugin.service.enums.PluginType
import com.hihonor.hm.plugin.service.log.PSLogger
import com.hihonor.hm.plugin.service.storage.StoragePluginFetcher
import com.hihonor.hm.plugin.service.utils.DownloadPluginUtils
import java.io.File
import unnamed.DownloadInfo
import unnamed.DownloadRequest
import unnamed.EnhancedDownloadListener
import unnamed.TaskListener

/**
 * pluginInfo supplies the URL, size, plugin number and version used for file names; listener may
 * be null, in which case plain-listener callbacks are only logged.
 */
class DownloadUpdatePluginTask(
    val pluginInfo: PluginVersionResultDTO<PluginInfo.UpdatePluginVersionInfo>,
    val listener: DownloadPluginListener? = null,
) {

    /**
     * Only a null URL, or a null link on the way to it, blocks the download; an empty string still
     * passes.
     */
    private fun canDownload(): Boolean {
        return pluginInfo.updatePluginVersionInfo?.fullPluginVersionInfo?.downloadUrl != null
    }

    /**
     * Returns Pair(taskId, expected size) only when a request was submitted, and null on every
     * other path, including those where an existing local or temporary file settles the request,
     * so null alone does not mean failure.
     */
    fun startDownload(): Pair<String, Long>? {
        // onError gets null info here because no download exists yet.
        if (!canDownload()) {
            PSLogger.d(TAG, "startDownload: plugin can't download")
            listener?.onError(null, Throwable("plugin can't download"))
            return null
        }

        // 处理已存在的正式文件
        // 检查是否有本地插件
        if (DownloadPluginUtils.handleLocalPlugin(pluginInfo)) {
            // A true result ends the call with null; no download is started and no listener
            // callback is made here.
            return null
        }

        // Example: platform "p", pluginNO 12 and latest version 3 give "p_12_3_temp"; a missing
        // version gives "p_12_unknown_temp". Both success handlers rebuild the same pattern
        // without "_temp" for the final name, so the two must stay in step.
        val tempFileName = "${ConfigManager.platform}_${pluginInfo.pluginNO}_${
            pluginInfo.updatePluginVersionInfo?.latestPluginVersionNO ?: "unknown"
        }_temp"
        // 处理已存在的临时文件
        if (DownloadPluginUtils.handleExistingTempFile(
                PluginType.fromValue(pluginInfo.pluginType),
                tempFileName, pluginInfo
            )
        ) {
            // As with the local check, a true result ends the call with null and starts no
            // download.
            return null
        }

        // The !! assertions rely on the canDownload check at the top of this method.
        val downLoadUrl = pluginInfo.updatePluginVersionInfo!!.fullPluginVersionInfo!!.downloadUrl

        try {
            // The request's taskId is the key for the running-check, the listener lookup and the
            // group progress entry.
            val request = DownloadRequest.DownloadRequestBuilder()
                .filePath(ConfigManager.rootPath)
                .url(downLoadUrl)
                .fileName(tempFileName)
                .build()

            // Stops a second submit of a task already in progress; the caller gets onError and
            // null instead.
            if (DownloadManager.getInstance().isTaskDownloading(request.taskId)) {
                PSLogger.d("DownloadPluginTask", "startDownload: plugin is downloading")
                listener?.onError(null, Throwable("plugin is downloading"))
                return null
            }


            // A task gets only one listener even if several callers start it.
            if (!DownloadManager.getInstance()
                    .hasListenerForTasks(request.taskId)
            ) {
                // The listener is registered before the request is submitted, so it is already
                // attached when the task starts reporting.
                addDownloadListener(request.taskId)
            }

            DownloadManager.getInstance().addDownloadRequest(request).submit()

            // 检查是否使用的是增强版监听器
            if (listener is EnhancedDownloadPluginListener) {
                // The expected full size is added to the group's total under this task id; with no
                // manager registered for the group, nothing is recorded. This runs whenever the
                // listener is enhanced, even if the feature flag picked the plain TaskListener.
                val totalProgressManager =
                    TotalProgressManager.map[(listener).groupId()] as TotalProgressManager?
                totalProgressManager?.updateTotalSize(
                    request.taskId,
                    pluginInfo.updatePluginVersionInfo!!.fullPluginVersionInfo!!.size
                )
            }

            PSLogger.d("DownloadShelvingAgreementPluginTask", "startDownload: $request")
            // The same size is returned so the caller can track it alongside the task id.
            return Pair(
                request.taskId,
                pluginInfo.updatePluginVersionInfo!!.fullPluginVersionInfo!!.size
            )
        } catch (e: Throwable) {
            // Any throwable from building, checking or submitting the request is logged and passed
            // to onError with null info.
            PSLogger.e("DownloadShelvingAgreementPluginTask", e.message)
            listener?.onError(null, e)
            return null
        }
    }

    /**
     * Builds one listener bound to taskId and registers it with DownloadManager. The enhanced
     * variant is used only when ConfigManager.enhancedFeaturesEnabled is true and the listener is
     * an EnhancedDownloadPluginListener; otherwise a plain TaskListener forwards to the optional
     * listener.
     */
    private fun addDownloadListener(taskId: String) {
        val downLoadListener = if (
            ConfigManager.enhancedFeaturesEnabled &&
            listener is EnhancedDownloadPluginListener
        ) {
            // Inside this branch listener is smart-cast to EnhancedDownloadPluginListener, so its
            // callbacks are made without null checks.
            object : EnhancedDownloadListener {
                override fun onSuccess(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onSuccess: $downLoadInfo")
                    if (downLoadInfo != null) {
                        // 验证插件签名
                        val tempFilePath = downLoadInfo.filePath + downLoadInfo.fileName
                        // The temp path joins filePath and fileName directly, so filePath must end
                        // with a separator. The result pair gives the verdict and, on failure, a
                        // message that may be null.
                        val (isSignatureValid, errorMessage) = DownloadPluginUtils.validatePluginSignature(
                            PluginType.fromValue(pluginInfo.pluginType),
                            tempFilePath,
                            pluginInfo
                        )
                        if (isSignatureValid) {
                            // 签名验证成功，将临时文件重命名为正式文件名
                            val finalFileName =
                                "${ConfigManager.platform}_${pluginInfo.pluginNO}_${
                                    pluginInfo.updatePluginVersionInfo?.latestPluginVersionNO
                                        ?: "unknown"
                                }"
                            // The final file sits in the same directory under the temp name minus
                            // "_temp".
                            val finalFilePath = downLoadInfo.filePath + finalFileName
                            val tempFile = File(tempFilePath)
                            val finalFile = File(finalFilePath)

                            // Plugin info is stored and DownloadPluginUtils.deletePlugin runs only
                            // after the rename succeeds, and onSuccess comes last; a failed rename
                            // stores nothing and reports onError.
                            if (tempFile.renameTo(finalFile)) {
                                PSLogger.d(
                                    TAG,
                                    "Successfully renamed $tempFilePath to $finalFilePath"
                                )
                                // 将商用件插件信息入库
                                StoragePluginFetcher.updatePluginInfo(pluginInfo)
                                DownloadPluginUtils.deletePlugin(pluginInfo)
                                listener.onSuccess(downLoadInfo)
                            } else {
                                PSLogger.e(
                                    TAG,
                                    "Failed to rename temp file: $tempFilePath to $finalFilePath"
                                )
                                listener.onError(
                                    downLoadInfo,
                                    Throwable("Failed to rename downloaded file")
                                )
                            }
                        } else {
                            // 签名验证失败，删除插件信息
                            PSLogger.e(
                                "DownloadPluginTask",
                                errorMessage ?: "Unknown signature validation error"
                            )
                            // Stored info for this plugin number is removed when the signature is
                            // rejected; with a null pluginNO nothing is deleted.
                            pluginInfo.pluginNO?.let { StoragePluginFetcher.deletePluginInfo(it) }
                            listener.onError(
                                downLoadInfo,
                                Throwable(errorMessage)
                            )
                        }
                    }

                    // Runs after every onSuccess, valid or not: the listener unregisters itself
                    // and the task is deleted with false as the second argument.
                    DownloadManager.getInstance().removeDownLoadListener(this)
                    DownloadManager.getInstance().deleteDownloadTask(downLoadInfo!!.taskID, false)
                }

                override fun onStart(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onStart: $downLoadInfo")

                    // The group total gets the downloadSize known at start, which may be nonzero,
                    // before the listener hears onStart.
                    val totalProgressManager =
                        TotalProgressManager.map[(listener).groupId()] as TotalProgressManager?
                    totalProgressManager?.updateProgress(
                        downLoadInfo!!.taskID,
                        downLoadInfo.downloadSize
                    )

                    listener.onStart(downLoadInfo)
                }

                override fun onStop(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onStop: $downLoadInfo")
                    listener.onStop(downLoadInfo)
                }

                /**
                 * Failure path of the enhanced listener: pluginInfo, errorCode and errorMsg go to
                 * onFail, then the listener unregisters, the task is deleted and its fileSize is
                 * removed from the group total.
                 */
                override fun onFail(downloadInfo: DownloadInfo?, errorCode: Int, errorMsg: String?) {
                    PSLogger.d(
                        "DownloadShelvingAgreementPluginTask",
                        "Download onFail: $errorCode $errorMsg"
                    )

                    listener.onFail(downloadInfo, pluginInfo, errorCode, errorMsg)

                    DownloadManager.getInstance().removeDownLoadListener(this)
                    DownloadManager.getInstance().deleteDownloadTask(downloadInfo!!.taskID, false)

                    val totalProgressManager =
                        TotalProgressManager.map[(listener).groupId()] as TotalProgressManager?
                    totalProgressManager?.removeTask(
                        downloadInfo.taskID,
                        downloadInfo.fileSize
                    )
                }

                /**
                 * Passes this task's downloadSize to the group manager under its task id, then
                 * forwards the event.
                 */
                override fun onProgress(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onProgress: $downLoadInfo")

                    // 多文件下载进度聚合
                    val totalProgressManager =
                        TotalProgressManager.map[(listener).groupId()] as TotalProgressManager?
                    totalProgressManager?.updateProgress(
                        downLoadInfo!!.taskID,
                        downLoadInfo.downloadSize
                    )

                    listener.onProgress(downLoadInfo)
                }

                /**
                 * Same cleanup as onFail, for errors reported as a throwable.
                 */
                override fun onError(downLoadInfo: DownloadInfo?, throwable: Throwable?) {
                    PSLogger.d(TAG, "Download onError: $throwable $downLoadInfo")
                    listener.onError(downLoadInfo, throwable)

                    DownloadManager.getInstance().removeDownLoadListener(this)
                    DownloadManager.getInstance().deleteDownloadTask(downLoadInfo!!.taskID, false)

                    val totalProgressManager =
                        TotalProgressManager.map[(listener).groupId()] as TotalProgressManager?
                    totalProgressManager?.removeTask(downLoadInfo.taskID, downLoadInfo.fileSize)
                }

                override fun onNetworkChanged(
                    fromNetType: NetType?,
                    toNetType: NetType?,
                    isInterrupted: Boolean
                ) {
                    // 网络变化的处理
                    // 可以根据需要实现
                }

                override fun onTotalProgress(
                    totalSize: Long,
                    downloaded: Long,
                    progress: Int
                ) {
                    // 总进度更新
                    // 可以根据需要实现
                }

                /**
                 * Binds this listener to the taskId argument of addDownloadListener.
                 */
                override fun getTaskId(): String {
                    return taskId
                }
            }
        } else {
            // 使用普通监听器
            object : TaskListener {
                override fun getTaskId(): String {
                    return taskId
                }

                /**
                 * Plain variant: same validation, rename, storage and cleanup as the enhanced
                 * onSuccess, but with no group progress and with listener calls skipped when
                 * listener is null.
                 */
                override fun onSuccess(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onSuccess: $downLoadInfo")
                    if (downLoadInfo != null) {
                        // 验证插件签名
                        val tempFilePath = downLoadInfo.filePath + downLoadInfo.fileName
                        val (isSignatureValid, errorMessage) = DownloadPluginUtils.validatePluginSignature(
                            PluginType.fromValue(pluginInfo.pluginType), tempFilePath, pluginInfo
                        )
                        if (isSignatureValid) {
                            // 签名验证成功，将临时文件重命名为正式文件名
                            val finalFileName =
                                "${ConfigManager.platform}_${pluginInfo.pluginNO}_${
                                    pluginInfo.updatePluginVersionInfo?.latestPluginVersionNO
                                        ?: "unknown"
                                }"
                            val finalFilePath = downLoadInfo.filePath + finalFileName
                            val tempFile = File(tempFilePath)
                            val finalFile = File(finalFilePath)

                            if (tempFile.renameTo(finalFile)) {
                                PSLogger.d(
                                    TAG,
                                    "Successfully renamed $tempFilePath to $finalFilePath"
                                )
                                // 将商用件插件信息入库
                                StoragePluginFetcher.updatePluginInfo(pluginInfo)
                                // 删除平台托管件
                                DownloadPluginUtils.deletePlugin(pluginInfo)
                                listener?.onSuccess(downLoadInfo)
                            } else {
                                PSLogger.e(
                                    TAG,
                                    "Failed to rename temp file: $tempFilePath to $finalFilePath"
                                )
                                listener?.onError(
                                    downLoadInfo,
                                    Throwable("Failed to rename downloaded file")
                                )
                            }
                        } else {
                            // 签名验证失败，删除插件信息
                            PSLogger.e(
                                "DownloadPluginTask",
                                errorMessage ?: "Unknown signature validation error"
                            )
                            pluginInfo.pluginNO?.let { StoragePluginFetcher.deletePluginInfo(it) }
                            listener?.onError(
                                downLoadInfo,
                                Throwable(errorMessage)
                            )
                        }
                    }

                    // Unregisters and deletes the task after every success callback, whether
                    // validation passed or not.
                    DownloadManager.getInstance().removeDownLoadListener(this)
                    DownloadManager.getInstance().deleteDownloadTask(downLoadInfo!!.taskID, false)
                }

                override fun onStart(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onStart: $downLoadInfo")
                    listener?.onStart(downLoadInfo)
                }

                override fun onStop(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onStop: $downLoadInfo")
                    listener?.onStop(downLoadInfo)
                }

                /**
                 * Progress is only forwarded; this variant keeps no group total.
                 */
                override fun onProgress(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onProgress: $downLoadInfo")
                    listener?.onProgress(downLoadInfo)
                }

                /**
                 * Terminal error: forward it, then unregister and delete the task as in onSuccess.
                 */
                override fun onError(downLoadInfo: DownloadInfo?, throwable: Throwable?) {
                    PSLogger.d(TAG, "Download onError: $throwable $downLoadInfo")
                    listener?.onError(downLoadInfo, throwable)

                    DownloadManager.getInstance().removeDownLoadListener(this)
                    DownloadManager.getInstance().deleteDownloadTask(downLoadInfo!!.taskID, false)
                }
            }
        }
        // The chosen listener stays registered until a success, fail or error callback removes it;
        // onStop leaves it in place.
        DownloadManager.getInstance().addDownloadListener(downLoadListener)
    }

    /**
     * Synchronized on this task instance, so concurrent calls on the same object run one at a
     * time. Deletes the entry named by pluginNO directly under rootPath, recursively if it is a
     * directory; a null rootPath or a missing entry makes it a no-op.
     */
    @Synchronized
    fun deletePlugin() {
        val rootPath = ConfigManager.rootPath
        if (rootPath != null) {
            val finalFilePath = rootPath + "/" + pluginInfo.pluginNO
            val finalFile = File(finalFilePath)
            if (finalFile.exists()) {
                finalFile.deleteRecursively()
            }
        }
    }

    companion object {
        /**
         * Log tag for most messages in this class; a few calls pass literal tags instead.
         */
        const val TAG = "DownloadShelvingAgreementPluginTask"
    }
}
