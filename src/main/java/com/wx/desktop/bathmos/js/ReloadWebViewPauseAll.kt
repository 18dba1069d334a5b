/*
 * Pauses all download manager tasks through the shared download API, without catching errors.
 */
package com.wx.desktop.bathmos.js

import com.misadex.download.IDownloadApi

/**
 * 暂停下载管家中的所有下载任务
 */
internal suspend fun pauseAllDownloads() {
    IDownloadApi.get().pauseAll()
}
