/*
 * Suspending debug hook that asks the IDownloadApi instance to pause all downloads.
 */
package com.wx.desktop.bathmos.js

import com.misadex.download.IDownloadApi

/**
 * 调试接口：全部暂停下载
 */
suspend fun debugOnlyForWebViewPauseAll(){
    IDownloadApi.get().pauseAll()
}
