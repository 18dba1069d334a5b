/*
 * Extends DownloadPluginListener with optional callbacks for aggregate progress, unzip start and
 * finish, and failures that carry plugin version details. Every method has an empty or simple
 * default, so implementers override only what they need.
 */
package com.hihonor.hm.plugin.service.download

import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import unnamed.DownloadInfo

interface EnhancedDownloadPluginListener : DownloadPluginListener {
    /**
     * The default group key is the current epoch time in milliseconds as text, and
     * TotalProgressManager uses it as its map key.
     */
    fun groupId(): String {
        return System.currentTimeMillis().toString()
    }

    fun onTotalProgress(totalSize: Long, downloaded: Long, progress: Int) {}
    fun onUnzipStarted(downLoadInfo: DownloadInfo?, filePath: String) {}

    fun onUnzipFinished(downLoadInfo: DownloadInfo?, filePath: String) {}

    fun onFail(
        downLoadInfo: DownloadInfo?,
        pluginInfo: PluginVersionResultDTO<out PluginInfo>,
        errorCode: Int,
        errorMsg: String?,
    ) {
    }

}
