/*
 * Callback contract for a plugin download's lifecycle; every callback gets nullable download info,
 * and errors also carry a throwable.
 */
package com.hihonor.hm.plugin.service.download

import unnamed.DownloadInfo

interface DownloadPluginListener {

    fun onSuccess(downLoadInfo: DownloadInfo?)

    fun onStart(downLoadInfo: DownloadInfo?)

    fun onStop(downLoadInfo: DownloadInfo?)

    fun onProgress(downLoadInfo: DownloadInfo?)

    fun onError(downLoadInfo: DownloadInfo?, throwable: Throwable?)
}
