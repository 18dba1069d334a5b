package com.hihonor.hm.plugin.service.download

import com.hihonor.hm.filedownload.FileDownloader
import com.hihonor.hm.plugin.service.ConfigManager
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import com.hihonor.hm.plugin.service.ktx.gsonInstance
import com.hihonor.hm.plugin.service.log.PSLogger
import com.hihonor.hm.plugin.service.storage.StoragePluginFetcher

import java.io.File

import unnamed.DownLoadInfo
import unnamed.DownloadListener
import unnamed.DownloadRequest

class DownloadShelvingAgreementPluginTask(
    val pluginInfo: PluginVersionResultDTO<PluginInfo.UpdatePluginVersionInfo>,
    val listener: DownloadPluginListener? = null
) {
    companion object {
        const val TAG = "DownloadShelvingAgreementPluginTask"
    }


    private fun addDownloadListener(downloadTaskId: String) {
        FileDownloader.getInstance().addDownloadListener(object : DownloadListener {
            override fun getTaskId(): String {
                return downloadTaskId
            }

            override fun onError(downLoadInfo: DownLoadInfo?, throwable: Throwable?) {
                PSLogger.d(TAG, "Download onError: $throwable ${gsonInstance.toJson(downLoadInfo)}")
                listener?.onError(downLoadInfo, throwable)
                FileDownloader.getInstance().removeDownLoadListener(this)
            }

            override fun onProgress(downLoadInfo: DownLoadInfo?) {
                PSLogger.d(TAG, "Download onProgress: ${gsonInstance.toJson(downLoadInfo)}")
                listener?.onProgress(downLoadInfo)
            }

            override fun onStart(downLoadInfo: DownLoadInfo?) {
                PSLogger.d(TAG, "Download onStart: ${gsonInstance.toJson(downLoadInfo)}")
                listener?.onStart(downLoadInfo)
            }

            override fun onStop(downLoadInfo: DownLoadInfo?) {
                PSLogger.d(TAG, "Download onStop: ${gsonInstance.toJson(downLoadInfo)}")
                listener?.onStop(downLoadInfo)
            }

            override fun onSuccess(downLoadInfo: DownLoadInfo?) {
                PSLogger.d(TAG, "Download onSuccess: ${gsonInstance.toJson(downLoadInfo)}")
                StoragePluginFetcher.getInstance().updatePluginInfo(pluginInfo)
                downLoadInfo?.let { listener?.onSuccess(it) }
                FileDownloader.getInstance().removeDownLoadListener(this)
            }

        })
    }

    private fun canDownload(): Boolean {
        val downloadUrl =
            pluginInfo.updatePluginVersionInfo?.fullPluginVersionInfo?.downloadUrl ?: return false
        return true;
    }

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
        val downloadUrl = pluginInfo.updatePluginVersionInfo!!.fullPluginVersionInfo!!.downloadUrl
        try {
            val request = DownloadRequest.Builder()
                .filePath(ConfigManager.rootPath)
                .url(downloadUrl)
                .fileName(pluginInfo.pluginNO)
                .build()
            addDownloadListener(request.taskId)

            FileDownloader.getInstance().deleteDownloadTask(request.taskId, true)
            FileDownloader.getInstance().addDownloadRequest(request).submit()
            PSLogger.d(TAG, "startDownload: $request")
        } catch (e: Throwable) {
            PSLogger.e(TAG, e.message)
        }

    }
}
