/*
 * Downloads one plugin package through the shared DownloadManager, then checks its signature,
 * gives it its final name, unzips H5 archives when needed and records the plugin in storage.
 * startDownload checks that the plugin has a usable URL and stops early, returning null, when
 * DownloadPluginUtils reports a local plugin or a valid leftover temp file. Otherwise it submits a
 * request that writes "<platform>_<pluginNO>_<version>_temp" under ConfigManager.rootPath, after
 * registering a per-task listener from addDownloadListener. That listener does the post-download
 * work in onSuccess and passes events on to the caller's DownloadPluginListener. When enhanced
 * features are on and the caller's listener is enhanced, it also reports byte counts to
 * TotalProgressManager for the listener's group.
 */
package com.hihonor.hm.plugin.service.download

import com.hihonor.hm.filedownload.DownloadManager
import com.hihonor.hm.filetransferapi.util.network.NetType
import com.hihonor.hm.plugin.service.ConfigManager
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import com.hihonor.hm.plugin.service.enums.PluginType
import com.hihonor.hm.plugin.service.ktx.deleteCurrentFile
import com.hihonor.hm.plugin.service.log.PSLogger
import com.hihonor.hm.plugin.service.storage.StoragePluginFetcher
import com.hihonor.hm.plugin.service.utils.DownloadPluginUtils
import com.hihonor.hm.plugin.service.utils.FileUtils
import java.io.File
import unnamed.DownloadInfo
import unnamed.DownloadRequest
import unnamed.EnhancedDownloadListener
import unnamed.TaskListener

/**
 * Holds the plugin's version result and an optional caller listener. Each call to startDownload
 * builds a new request from pluginInfo, so both fields are read again on every call.
 */
class DownloadPluginTask(
    val pluginInfo: PluginVersionResultDTO<out PluginInfo>,
    val listener: DownloadPluginListener? = null
) {
    companion object {
        /**
         * Log tag used by every PSLogger call in this class.
         */
        const val TAG = "DownloadPluginTask"
    }

    /**
     * Registers a listener keyed to taskId with the global DownloadManager. Call it before the
     * request is submitted so that no start or progress event is missed.
     */
    private fun addDownloadListener(taskId: String, listener: DownloadPluginListener?) {
        // The enhanced listener is chosen only when ConfigManager.enhancedFeaturesEnabled is true
        // and the caller passed an EnhancedDownloadPluginListener. In every other case, including
        // a null listener, the plain TaskListener is used and no group progress is tracked.
        DownloadManager.getInstance().addDownloadListener(if (ConfigManager.enhancedFeaturesEnabled
            && listener is EnhancedDownloadPluginListener) {
            object : EnhancedDownloadListener {
                override fun getTaskId(): String = taskId

                override fun onStart(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onStart: $downLoadInfo")
                    // Reports the bytes downloaded so far for this task to the group's
                    // total-progress tracker. If no tracker is registered for groupId, the map
                    // lookup gives null and nothing is updated.
                    TotalProgressManager.map[listener.groupId()]?.apply {
                        updateProgress(
                            downLoadInfo!!.taskID,
                            downLoadInfo.downloadSize
                        )
                    }

                    // The caller is notified after the group total has been updated, so its
                    // callback sees the aggregate that already includes this event.
                    listener?.onStart(downLoadInfo)
                }

                override fun onStop(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onStop: $downLoadInfo")
                    listener?.onStop(downLoadInfo)
                }

                override fun onProgress(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onProgress: $downLoadInfo")
                    // Same per-task byte update as in onStart, keyed by taskID, so the tracker
                    // keeps the latest downloadSize for each task in the group.
                    TotalProgressManager.map[listener.groupId()]?.apply {
                        updateProgress(
                            downLoadInfo!!.taskID,
                            downLoadInfo.downloadSize
                        )
                    }

                    listener?.onProgress(downLoadInfo)
                }

                override fun onSuccess(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onSuccess: $downLoadInfo")

                    // The post-download work runs only when the manager supplies a DownloadInfo.
                    // The file on disk is filePath + fileName, which is the "_temp" name chosen in
                    // startDownload.
                    downLoadInfo?.let { downloadInfo ->
                        val originalFilePath = downloadInfo.filePath + downloadInfo.fileName

                        // First validate the signature of the downloaded file
                        val (isValid, errorMessage) = DownloadPluginUtils.validatePluginSignature(
                            PluginType.fromValue(pluginInfo.pluginType),
                            originalFilePath,
                            pluginInfo
                        )

                        // A file that fails signature validation gets no storage update. Its
                        // stored record is deleted by pluginNO when pluginNO is non-null, and the
                        // caller receives onError with the validation message.
                        if (!isValid) {
                            PSLogger.e(TAG, errorMessage ?: "Unknown signature validation error")
                            // Clean up storage info
                            pluginInfo.pluginNO?.let { pluginNO ->
                                StoragePluginFetcher.deletePluginInfo(pluginNO)
                            }
                            // Only the caller hears about the failure here. Listener removal and
                            // task deletion still happen after the let block.
                            listener?.onError(downloadInfo, Throwable(errorMessage))
                        } else {
                            // Signature validation passed, proceed with renaming
                            val newFileName = buildString {
                                // Builds the final name without the "_temp" suffix. For example,
                                // platform "p", pluginNO 12 and version "3" give "p_12_3", while
                                // the download was written as "p_12_3_temp". A missing version
                                // becomes "unknown".
                                append("${ConfigManager.platform}_")
                                append("${pluginInfo.pluginNO}_")
                                val latestPluginVersionNO = when (val updateInfo =
                                    pluginInfo.updatePluginVersionInfo) {
                                    is PluginInfo.DirectRequestPluginInfo ->
                                        updateInfo.latestPluginVersionNO ?: "unknown"

                                    is PluginInfo.UpdatePluginVersionInfo ->
                                        updateInfo.latestPluginVersionNO ?: "unknown"

                                    else -> "unknown"
                                }
                                append(latestPluginVersionNO)
                            }

                            // Rename to the final file name
                            val targetFilePath = "${downloadInfo.filePath}$newFileName"
                            // renameTo returns false instead of throwing, so a failed rename is
                            // handled by the else branch below.
                            val renameSuccess = File(originalFilePath).renameTo(File(targetFilePath))

                            if (renameSuccess) {
                                PSLogger.d(TAG, "Successfully renamed $originalFilePath to $targetFilePath")

                                // Update storage with new file information
                                when (pluginInfo.updatePluginVersionInfo) {
                                    is PluginInfo.UpdatePluginVersionInfo -> {
                                        // Storage is updated before
                                        // DownloadPluginUtils.deletePlugin runs and before the
                                        // caller's onSuccess, so a listener that reads storage
                                        // sees the new version.
                                        StoragePluginFetcher.updatePluginInfo(pluginInfo)
                                        DownloadPluginUtils.deletePlugin(pluginInfo)
                                        listener?.onSuccess(downloadInfo)
                                    }

                                    is PluginInfo.DirectRequestPluginInfo -> {
                                        // Only compressed direct-request packages are unzipped.
                                        // Other direct-request files are recorded as they are.
                                        if (FileUtils.isCompressedFile(targetFilePath)) {
                                            PSLogger.d(TAG, "unzipFile：${targetFilePath}")

                                            // In this listener branch the caller's listener is
                                            // already known to be an
                                            // EnhancedDownloadPluginListener, so the cast holds
                                            // while the flag is still true.
                                            if (ConfigManager.enhancedFeaturesEnabled) {
                                                (listener as EnhancedDownloadPluginListener).onUnzipStarted(
                                                    downLoadInfo,
                                                    targetFilePath
                                                )
                                            }

                                            // Any exception from unZipH5Plugin is caught by
                                            // runCatching and turned into an onError for the
                                            // caller.
                                            if (runCatching { unZipH5Plugin(File(downloadInfo.filePath, newFileName)) }.isFailure) {
                                                listener?.onError(downLoadInfo, Throwable("Failed to unzip downloaded plugin"))
                                                // Leaves only the let block. Storage is not updated
                                                // and onSuccess is not sent, but listener removal
                                                // and task deletion below still run.
                                                return@let
                                            }

                                            if (ConfigManager.enhancedFeaturesEnabled) {
                                                (listener as EnhancedDownloadPluginListener).onUnzipFinished(
                                                    downLoadInfo,
                                                    targetFilePath
                                                )
                                            }
                                        }
                                        StoragePluginFetcher.updatePluginInfo(pluginInfo)
                                        DownloadPluginUtils.deletePlugin(pluginInfo)
                                        listener?.onSuccess(downLoadInfo)
                                    }

                                    else -> {
                                        // A version info of any other type is reported as a
                                        // success without touching storage.
                                        listener?.onSuccess(downLoadInfo)
                                    }
                                }
                            } else {
                                // When the rename fails, the temp file stays under its "_temp"
                                // name and storage is left unchanged.
                                PSLogger.e(
                                    TAG,
                                    "Failed to rename temp file: $originalFilePath to $targetFilePath"
                                )
                                listener?.onError(
                                    downLoadInfo,
                                    Throwable("Failed to rename downloaded file")
                                )
                            }
                        }
                    }

                    // Runs for every onSuccess outcome: valid, invalid, rename failure or unzip
                    // failure. This detaches the listener and calls deleteDownloadTask with false
                    // for the reported task id.
                    DownloadManager.getInstance().removeDownLoadListener(this)
                    DownloadManager.getInstance().deleteDownloadTask(downLoadInfo!!.taskID, false)
                }


                /**
                 * Forwards the error first, then detaches the listener and drops the task. The
                 * task's fileSize is then taken off the group total.
                 */
                override fun onError(downLoadInfo: DownloadInfo?, throwable: Throwable?) {
                    PSLogger.d(TAG, "Download onError: $throwable $downLoadInfo")
                    listener?.onError(downLoadInfo, throwable)

                    DownloadManager.getInstance().removeDownLoadListener(this)
                    DownloadManager.getInstance().deleteDownloadTask(downLoadInfo!!.taskID, false)
                    // removeTask receives fileSize rather than downloadSize, so the group total
                    // loses this task's full expected size.
                    TotalProgressManager.map[listener.groupId()]?.apply {
                        removeTask(
                            downLoadInfo.taskID,
                            downLoadInfo.fileSize
                        )
                    }
                }

                /**
                 * Unlike onError, the caller's onFail also receives pluginInfo along with the
                 * manager's error code and message.
                 */
                override fun onFail(
                    downloadInfo: DownloadInfo?,
                    errorCode: Int,
                    errorMsg: String?
                ) {
                    PSLogger.d(TAG, "Download onFail: $errorCode $errorMsg")
                    listener?.onFail(downloadInfo, pluginInfo, errorCode, errorMsg)

                    DownloadManager.getInstance().removeDownLoadListener(this)
                    DownloadManager.getInstance().deleteDownloadTask(downloadInfo!!.taskID, false)
                    TotalProgressManager.map[listener.groupId()]?.apply {
                        removeTask(
                            downloadInfo.taskID,
                            downloadInfo.fileSize
                        )
                    }
                }

                /**
                 * Network changes are ignored. Any interruption reaches the caller only through
                 * the stop, error or fail callbacks.
                 */
                override fun onNetworkChanged(
                    fromNetType: NetType?,
                    toNetType: NetType?,
                    isInterrupted: Boolean
                ) {
                    // no-op
                }

                /**
                 * The manager's own total-progress callback is ignored; group totals come from
                 * TotalProgressManager instead.
                 */
                override fun onTotalProgress(
                    totalSize: Long,
                    downloaded: Long,
                    progress: Int
                ) {
                    // no-op
                }
            }
        } else {
            // This basic listener does the same post-download work but does not touch
            // TotalProgressManager and does not override onFail.
            object : TaskListener {
                override fun getTaskId(): String = taskId

                override fun onStart(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onStart: $downLoadInfo")
                    listener?.onStart(downLoadInfo)
                }

                override fun onStop(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onStop: $downLoadInfo")
                    listener?.onStop(downLoadInfo)
                }

                override fun onProgress(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onProgress: $downLoadInfo")
                    listener?.onProgress(downLoadInfo)
                }

                override fun onSuccess(downLoadInfo: DownloadInfo?) {
                    PSLogger.d(TAG, "Download onSuccess: $downLoadInfo")

                    downLoadInfo?.let { downloadInfo ->
                        val originalFilePath = downloadInfo.filePath + downloadInfo.fileName

                        // First validate the signature of the downloaded file
                        val (isValid, errorMessage) = DownloadPluginUtils.validatePluginSignature(
                            PluginType.fromValue(pluginInfo.pluginType),
                            originalFilePath,
                            pluginInfo
                        )

                        if (!isValid) {
                            PSLogger.e(TAG, errorMessage ?: "Unknown signature validation error")
                            // Unlike the enhanced listener, this branch also calls
                            // deleteDownloadTask with true for the registered taskId before
                            // clearing the stored plugin record.
                            DownloadManager.getInstance().deleteDownloadTask(taskId, true)
                            // Clean up storage info
                            pluginInfo.pluginNO?.let { pluginNO ->
                                StoragePluginFetcher.deletePluginInfo(pluginNO)
                            }
                            listener?.onError(downLoadInfo, Throwable(errorMessage))
                        } else {
                            // Signature validation passed, proceed with renaming
                            val newFileName = buildString {
                                append("${ConfigManager.platform}_")
                                append("${pluginInfo.pluginNO}_")
                                val latestPluginVersionNO = when (val updateInfo =
                                    pluginInfo.updatePluginVersionInfo) {
                                    is PluginInfo.DirectRequestPluginInfo ->
                                        updateInfo.latestPluginVersionNO ?: "unknown"

                                    is PluginInfo.UpdatePluginVersionInfo ->
                                        updateInfo.latestPluginVersionNO ?: "unknown"

                                    else -> "unknown"
                                }
                                append(latestPluginVersionNO)
                            }

                            // Rename to the final file name
                            val targetFilePath = "${downloadInfo.filePath}$newFileName"
                            val renameSuccess = File(originalFilePath).renameTo(File(targetFilePath))

                            if (renameSuccess) {
                                PSLogger.d(TAG, "Successfully renamed $originalFilePath to $targetFilePath")

                                // Update storage with new file information
                                when (pluginInfo.updatePluginVersionInfo) {
                                    is PluginInfo.UpdatePluginVersionInfo -> {
                                        StoragePluginFetcher.updatePluginInfo(pluginInfo)
                                        DownloadPluginUtils.deletePlugin(pluginInfo)
                                        listener?.onSuccess(downLoadInfo)
                                    }

                                    is PluginInfo.DirectRequestPluginInfo -> {
                                        if (FileUtils.isCompressedFile(targetFilePath)) {
                                            PSLogger.d(TAG, "unzipFile：${targetFilePath}")

                                            if (ConfigManager.enhancedFeaturesEnabled) {
                                                // This branch is also used when enhanced features
                                                // are on but the caller's listener is plain, so the
                                                // unzip callbacks are sent only after a type check.
                                                if (listener is EnhancedDownloadPluginListener) {
                                                    listener.onUnzipStarted(
                                                        downLoadInfo,
                                                        targetFilePath
                                                    )
                                                }
                                            }

                                            if (runCatching { unZipH5Plugin(File(downloadInfo.filePath, newFileName)) }.isFailure) {
                                                listener?.onError(downLoadInfo, Throwable("Failed to unzip downloaded plugin"))
                                                // As in the enhanced listener, storage and onSuccess
                                                // are skipped, while the cleanup after the let block
                                                // still runs.
                                                return@let
                                            }

                                            if (ConfigManager.enhancedFeaturesEnabled) {
                                                if (listener is EnhancedDownloadPluginListener) {
                                                    listener.onUnzipFinished(
                                                        downLoadInfo,
                                                        targetFilePath
                                                    )
                                                }
                                            }
                                        }
                                        StoragePluginFetcher.updatePluginInfo(pluginInfo)
                                        DownloadPluginUtils.deletePlugin(pluginInfo)
                                        listener?.onSuccess(downLoadInfo)
                                    }

                                    else -> {
                                        listener?.onSuccess(downLoadInfo)
                                    }
                                }
                            } else {
                                PSLogger.e(
                                    TAG,
                                    "Failed to rename temp file: $originalFilePath to $targetFilePath"
                                )
                                // This branch also calls deleteDownloadTask with true for the
                                // registered taskId, then reports the rename failure to the
                                // caller.
                                DownloadManager.getInstance().deleteDownloadTask(taskId, true)
                                listener?.onError(
                                    downLoadInfo,
                                    Throwable("Failed to rename downloaded file")
                                )
                            }
                        }
                    }

                    // Detaches this listener and calls deleteDownloadTask with false after every
                    // onSuccess, whatever the outcome inside the let block.
                    DownloadManager.getInstance().removeDownLoadListener(this)
                    DownloadManager.getInstance().deleteDownloadTask(downLoadInfo!!.taskID, false)
                }

                override fun onError(downLoadInfo: DownloadInfo?, throwable: Throwable?) {
                    PSLogger.d(TAG, "Download onError: $throwable $downLoadInfo")
                    listener?.onError(downLoadInfo, throwable)

                    DownloadManager.getInstance().removeDownLoadListener(this)
                    // The basic listener has no group progress to undo, so cleanup stops at
                    // removing the listener and the task.
                    DownloadManager.getInstance().deleteDownloadTask(downLoadInfo!!.taskID, false)
                }
            }
        })
    }

    // Checks whether the plugin can be downloaded
    private fun canDownload(): Boolean = when {
        // Full-version updates need a downloadUrl on fullPluginVersionInfo. Direct requests need
        // unzipH5 == 0 and a non-null unzipH5Url. Any other version info type can never be
        // downloaded.
        pluginInfo.updatePluginVersionInfo is PluginInfo.UpdatePluginVersionInfo ->
            (pluginInfo.updatePluginVersionInfo as PluginInfo.UpdatePluginVersionInfo).fullPluginVersionInfo?.downloadUrl != null

        pluginInfo.updatePluginVersionInfo is PluginInfo.DirectRequestPluginInfo ->
            (pluginInfo.updatePluginVersionInfo as PluginInfo.DirectRequestPluginInfo).unzipH5 == 0 &&
                (pluginInfo.updatePluginVersionInfo as PluginInfo.DirectRequestPluginInfo).unzipH5Url != null

        else -> false
    }

    // Validates an existing temp file and renames it to its final name
    private fun handleExistingTempFile(tempFileName: String): Boolean {
        // Looks directly under ConfigManager.rootPath, the same directory startDownload passes as
        // the request's filePath.
        val tmpFilePath = "${ConfigManager.rootPath}/$tempFileName"
        val tmpFile = File(tmpFilePath)

        // A missing temp file returns false, so the caller goes on to a normal download.
        if (!tmpFile.exists()) {
            return false
        }

        PSLogger.d(TAG, "Found existing .tmp file: $tmpFilePath")

        // Validate the signature of the existing file
        val (isValid, errorMessage) = DownloadPluginUtils.validatePluginSignature(
            PluginType.fromValue(pluginInfo.pluginType),
            tmpFilePath,
            pluginInfo
        )

        // A valid file is renamed and recorded in storage, then DownloadPluginUtils.deletePlugin
        // runs. It returns true only if the rename succeeded.
        return if (isValid) {
            PSLogger.d(TAG, ".tmp file signature validation passed")
            // Strips the suffix added in startDownload, for example "p_12_3_temp" becomes
            // "p_12_3".
            val targetFileName = tempFileName.removeSuffix("_temp")
            val renameSuccess = tmpFile.renameTo(File("${ConfigManager.rootPath}/$targetFileName"))
            if (renameSuccess) {
                PSLogger.d(TAG, "Successfully renamed $tempFileName to $targetFileName")
                StoragePluginFetcher.updatePluginInfo(pluginInfo)
                DownloadPluginUtils.deletePlugin(pluginInfo)
                true
            } else {
                PSLogger.e(TAG, "Failed to rename .tmp file")
                false
            }
        } else {
            // An invalid temp file is deleted so a later attempt downloads again instead of
            // finding it. The method returns false.
            PSLogger.e(TAG, ".tmp file signature validation failed: $errorMessage")
            // Delete the invalid .tmp file
            tmpFile.delete()
            false
        }
    }

    @Synchronized
    private fun unZipH5Plugin(file: File?) {
        try {
            // A null file is a no-op, and no exception is raised.
            file?.let {
                val h5PluginName = it.name
                // The timestamp keeps each extraction in its own fresh directory beside the
                // archive, so a half-finished extraction never replaces the target.
                val tempDirName = "${h5PluginName}_temp_${System.currentTimeMillis()}"
                val tempDir = File(it.parent, tempDirName)
                // The target has the same path as the archive itself. The exists check below
                // therefore finds the archive file and deletes it, and the extracted directory
                // then takes over that name.
                val targetDir = File(it.parent, h5PluginName)

                if (!tempDir.exists()) {
                    tempDir.mkdirs()
                }
                // Extracts fully into the temp directory before anything at the target path is
                // removed.
                FileUtils.unZip(it, tempDir)

                // Whatever sits at the target path is removed first: a directory with all its
                // contents, or a plain file.
                if (targetDir.exists()) {
                    if (targetDir.isDirectory) {
                        targetDir.deleteRecursively()
                    } else {
                        targetDir.deleteCurrentFile()
                    }
                }
                // The return value of renameTo is not checked here, so a failed swap is still
                // logged as success.
                tempDir.renameTo(targetDir)
                PSLogger.d(TAG, "H5 plugin unzipped successfully: $h5PluginName")
            }
        } catch (e: Exception) {
            PSLogger.e(TAG, "unZipH5Plugin failed: ${e.message}")
            // The exception is rethrown after logging so that runCatching in onSuccess sees the
            // failure and reports onError.
            throw e
        }
    }

    // Start downloading
    fun startDownload(): Pair<String, Long>? {
        // Returns the new task id with its expected size in bytes, or null when nothing was
        // submitted. The null cases are: not downloadable, handled locally, an existing temp file
        // was accepted, unsupported H5, already downloading, a missing URL or an exception.
        if (!canDownload()) {
            PSLogger.d(TAG, "startDownload: plugin can't download")
            // The caller gets onError with a null DownloadInfo because no download task exists
            // yet.
            listener?.onError(null, Throwable("plugin can't download"))
            return null
        }

        // Handle local plugin first
        if (DownloadPluginUtils.handleLocalPlugin(pluginInfo)) {
            // DownloadPluginUtils handled the plugin from local files, so no download or listener
            // is set up.
            return null
        }

        // Computed the same way as in onSuccess, so the temp name here and the final name there
        // share one version part.
        val latestPluginVersionNO = when (val updateInfo = pluginInfo.updatePluginVersionInfo) {
            is PluginInfo.DirectRequestPluginInfo -> updateInfo.latestPluginVersionNO ?: "unknown"
            is PluginInfo.UpdatePluginVersionInfo -> updateInfo.latestPluginVersionNO ?: "unknown"
            else -> "unknown"
        }

        // The "_temp" suffix marks an unverified download. onSuccess renames it to the suffix-free
        // name only after signature validation passes.
        val fileName = buildString {
            append("${ConfigManager.platform}_")
            append("${pluginInfo.pluginNO}_")
            append(latestPluginVersionNO)
            append("_temp")
        }

        // Handle existing .tmp file with signature validation
        if (DownloadPluginUtils.handleExistingTempFile(
            PluginType.fromValue(pluginInfo.pluginType),
            fileName,
            pluginInfo
        )) {
            // An existing temp file was accepted by DownloadPluginUtils, so no new download
            // starts.
            return null
        }

        // Full-version updates download fullPluginVersionInfo.downloadUrl, and direct requests
        // download unzipH5Url.
        val downloadUrl = when (val updateInfo = pluginInfo.updatePluginVersionInfo) {
            is PluginInfo.UpdatePluginVersionInfo -> updateInfo.fullPluginVersionInfo!!.downloadUrl
            is PluginInfo.DirectRequestPluginInfo -> updateInfo.unzipH5Url
            else -> null
        }

        // Repeats canDownload's unzipH5 rule for direct requests. Any value other than 0 stops
        // here and returns null without a listener callback.
        when (pluginInfo.updatePluginVersionInfo) {
            is PluginInfo.UpdatePluginVersionInfo -> {
                // no-op
            }
            is PluginInfo.DirectRequestPluginInfo -> {
                // Only unzipH5 == 0 is supported
                if ((pluginInfo.updatePluginVersionInfo as PluginInfo.DirectRequestPluginInfo).unzipH5 != 0) {
                    PSLogger.d(TAG, "unsupported offline H5 package")
                    return null
                }
            }
            else -> {
            }
        }

        // A null URL falls through to the run block, which only logs, and the method then returns
        // null.
        downloadUrl?.let { url ->
            try {
                // The task id comes from the built request, and both the duplicate-download check
                // and the listener registration use that id.
                val request = DownloadRequest.DownloadRequestBuilder()
                    .filePath(ConfigManager.rootPath).url(url)
                    .fileName(fileName).build()

                // An active task with the same id is not submitted again, and the caller receives
                // onError with a null DownloadInfo.
                if (DownloadManager.getInstance().isTaskDownloading(request.taskId)) {
                    PSLogger.d(TAG, "startDownload: plugin is downloading")
                    val e = Throwable("plugin is downloading")
                    listener?.onError(null, e)
                    return null
                }

                // Avoid duplicate listeners when enhanced features are enabled
                if (!ConfigManager.enhancedFeaturesEnabled ||
                    !DownloadManager.getInstance().hasListenerForTasks(request.taskId)) {
                    // With enhanced features on, a task that already has a listener gets no second
                    // one, so its events are not handled twice. With the features off, a new
                    // listener is always added.
                    addDownloadListener(request.taskId, listener)
                }

                // Submission happens only after the listener is registered, so the listener
                // receives the task's first callbacks.
                DownloadManager.getInstance().addDownloadRequest(request).submit()

                // Size of the file to download
                val size = when (pluginInfo.updatePluginVersionInfo) {
                    is PluginInfo.DirectRequestPluginInfo ->
                        (pluginInfo.updatePluginVersionInfo as PluginInfo.DirectRequestPluginInfo).size ?: 0L

                    else -> (pluginInfo.updatePluginVersionInfo as PluginInfo.UpdatePluginVersionInfo)
                        .fullPluginVersionInfo!!.size
                }

                // The expected size is registered with the group's progress tracker so later
                // per-task updates have a total to measure against. For direct requests a missing
                // size counts as 0.
                if (listener is EnhancedDownloadPluginListener) {
                    TotalProgressManager.map[listener.groupId()]?.apply {
                        updateTotalSize(request.taskId, size)
                    }
                }

                PSLogger.d(TAG, "submit download: $request")
                // A successful submit is the only path that returns a non-null value.
                return Pair(request.taskId, size)
            } catch (e: Throwable) {
                // Any failure while building, checking or submitting the request is logged and
                // passed to the caller as onError with a null DownloadInfo.
                PSLogger.e(TAG, e.message)
                listener?.onError(null, e)
            }
        } ?: run {
            PSLogger.d(TAG, "null downloadUrl")
        }

        // Reached after a null URL or a caught exception.
        return null
    }
}
