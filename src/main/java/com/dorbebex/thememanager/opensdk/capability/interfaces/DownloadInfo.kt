package com.dorbebex.thememanager.opensdk.capability.interfaces

import androidx.annotation.Keep
import com.dorbebex.thememanager.opensdk.capability.beans.DownLoadStatus

/**
 * 下载信息体
 *
 * @property progress 下载进度
 * @property downLoadStatus 下载状态
 */
@Keep
data class DownloadInfo(
    val progress: Int,
    val downLoadStatus: DownLoadStatus,
)
