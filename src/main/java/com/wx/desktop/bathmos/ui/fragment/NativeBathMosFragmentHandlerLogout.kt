/*
 * Suspending helper that calls pauseAll on the download API instance returned by get().
 */
package com.wx.desktop.bathmos.ui.fragment

import com.misadex.download.IDownloadApi

// 暂停所有下载任务
internal suspend fun pauseAllDownloads() {
    IDownloadApi.get().pauseAll()
}
