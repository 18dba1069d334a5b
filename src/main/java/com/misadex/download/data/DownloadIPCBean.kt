/*
 * Holds one download's id, status, sizes, progress and extras; status defaults to -1, outside the
 * DownloadStatus constants.
 */
package com.misadex.download.data

import androidx.annotation.Keep
import java.util.concurrent.atomic.AtomicLong

@Keep
data class DownloadIPCBean(
    val downloadId: String = "",
    val status: Int = -1,
    var completeSize: AtomicLong = AtomicLong(0),
    var totalSize: Long = 0,
    var progress: Double = 0.0,
    var extrasBizInfo: String = ""
)
