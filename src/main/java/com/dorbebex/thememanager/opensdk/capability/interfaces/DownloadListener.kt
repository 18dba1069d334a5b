package com.dorbebex.thememanager.opensdk.capability.interfaces

import androidx.annotation.Keep

/**
 * 下载流程监听接口
 */
@Keep
interface DownloadListener {
    /**
     * 下载监听回调
     * 通过[downloadInfo.downLoadStatus]区分不同下载状态
     * @param downloadInfo [DownloadInfo]
     */
    fun onDownloadListener(downloadInfo: DownloadInfo)
}
