package com.dorbebex.thememanager.opensdk.capability.beans

/**
 * 下载结果
 */
enum class DownLoadStatus {
    /**
     * 下载完成
     */
    DOWNLOAD_COMPLETE,

    /**
     * 下载中
     */
    DOWNLOADING,

    /**
     * 下载失败
     */
    DOWNLOAD_FAIL,

    /**
     * 取消下载
     */
    DOWNLOAD_CANCEL
}
