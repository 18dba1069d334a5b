/*
 * Downloads a plugin package into a file named after the plugin number under
 * ConfigManager.rootPath, and forwards download events to an optional DownloadPluginListener.
 * startDownload checks for a download URL, deletes any earlier file or folder for the plugin, and
 * builds a request. It then registers a listener keyed to the request's task id, clears any older
 * task with that id, and submits the request. On success the stored plugin info is updated through
 * StoragePluginFetcher before the caller is told. The registered listener removes itself after an
 * error or a success, but not after a stop.
 */
package com.hihonor.hm.plugin.service.download

import com.hihonor.hm.filedownload.DownloadManager
import com.hihonor.hm.plugin.service.ConfigManager
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import com.hihonor.hm.plugin.service.ktx.gsonInstance
import com.hihonor.hm.plugin.service.log.PSLogger
import com.hihonor.hm.plugin.service.storage.StoragePluginFetcher

import java.io.File

import unnamed.DownloadInfo
import unnamed.TaskListener
import unnamed.DownloadRequest

class DownloadShelvingAgreementPluginTask(
    val pluginInfo: PluginVersionResultDTO<PluginInfo.UpdatePluginVersionInfo>,
    val listener: DownloadPluginListener? = null
) {
    companion object {
        const val TAG = "DownloadShelvingAgreementPluginTask"
    }


    /**
     * Registers a TaskListener that answers only for downloadTaskId; each callback logs the
     * DownloadInfo as JSON and passes it on to the caller's listener.
     */
    private fun addDownloadListener(downloadTaskId: String) {
        DownloadManager.getInstance().addDownloadListener(object : TaskListener {
            override fun getTaskId(): String {
                return downloadTaskId
            }

            override fun onError(downLoadInfo: DownloadInfo?, throwable: Throwable?) {
                PSLogger.d(TAG, "Download onError: $throwable ${gsonInstance.toJson(downLoadInfo)}")
                listener?.onError(downLoadInfo, throwable)
                // Unregisters after an error so this listener gets no more events for the task.
                DownloadManager.getInstance().removeDownLoadListener(this)
            }

            override fun onProgress(downLoadInfo: DownloadInfo?) {
                PSLogger.d(TAG, "Download onProgress: ${gsonInstance.toJson(downLoadInfo)}")
                listener?.onProgress(downLoadInfo)
            }

            override fun onStart(downLoadInfo: DownloadInfo?) {
                PSLogger.d(TAG, "Download onStart: ${gsonInstance.toJson(downLoadInfo)}")
                listener?.onStart(downLoadInfo)
            }

            override fun onStop(downLoadInfo: DownloadInfo?) {
                PSLogger.d(TAG, "Download onStop: ${gsonInstance.toJson(downLoadInfo)}")
                listener?.onStop(downLoadInfo)
            }

            override fun onSuccess(downLoadInfo: DownloadInfo?) {
                PSLogger.d(TAG, "Download onSuccess: ${gsonInstance.toJson(downLoadInfo)}")
                StoragePluginFetcher.updatePluginInfo(pluginInfo)
                // The caller hears of success only when DownloadInfo is non-null, though the
                // stored plugin info has already been updated above.
                downLoadInfo?.let { listener?.onSuccess(it) }
                DownloadManager.getInstance().removeDownLoadListener(this)
            }

        })
    }

    /**
     * Returns false when any link in the chain, from updatePluginVersionInfo to downloadUrl, is
     * null; otherwise true.
     */
    private fun canDownload(): Boolean {
        val downloadUrl =
            pluginInfo.updatePluginVersionInfo?.fullPluginVersionInfo?.downloadUrl ?: return false
        return true;
    }

    /**
     * Locks on this task instance and removes rootPath/pluginNO whether it is a file or a folder;
     * for example, rootPath "/data/p" and pluginNO 12 give "/data/p/12". Does nothing when
     * rootPath is null.
     */
    @Synchronized
    fun deletePlugin() {
        val rootPath = ConfigManager.rootPath ?: return
        val rootPluginPath = rootPath + "/" + pluginInfo.pluginNO
        val plugin = File(rootPluginPath)
        if (plugin.exists()) {
            plugin.deleteRecursively()
        }
    }

    fun startDownload() {
        if (!canDownload()) {
            PSLogger.d(TAG, "startDownload: plugin can't download")
            listener?.onError(null, Throwable("plugin can't download"))
            return
        }
        //删除老数据
        deletePlugin()
        // canDownload has just checked this same chain for null.
        val downloadUrl = pluginInfo.updatePluginVersionInfo!!.fullPluginVersionInfo!!.downloadUrl
        try {
            val request = DownloadRequest.DownloadRequestBuilder()
                .filePath(ConfigManager.rootPath)
                .url(downloadUrl)
                .fileName(pluginInfo.pluginNO)
                .build()
            // Registering before submit means a callback that fires as soon as the task starts
            // still reaches this listener.
            addDownloadListener(request.taskId)

            // Clears any earlier task with the same id so the new request is added fresh.
            DownloadManager.getInstance().deleteDownloadTask(request.taskId, true)
            DownloadManager.getInstance().addDownloadRequest(request).submit()
            PSLogger.d(TAG, "startDownload: $request")
        } catch (e: Throwable) {
            PSLogger.e(TAG, e.message)
            // A failure while building or submitting reaches the caller as an error with no
            // DownloadInfo.
            listener?.onError(null, e)
        }

    }
}
