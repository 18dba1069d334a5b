package com.misadex.download.data

/**
 * Plain Int codes; DownloadIPCBean defaults status to -1, which matches none.
 */
object DownloadStatus {
    /**未下载开始下载*/
    const val WAIT = 0

    /**下载中*/
    const val DOWNLOADING = 1

    /**暂停下载*/
    const val PAUSED = 2

    /**下载完成*/
    const val FINISHED = 3

    /**下载失败*/
    const val FAILED = 4
}
