/*
 * Builds the snapshot of a download task that is sent across processes, with its extra business
 * info turned into a JSON string.
 */
@file:JvmName("DownloadTaskKt")

package com.misadex.download.logic.core

import com.misadex.androidutils.GsonUtil
import com.misadex.download.data.DownloadIPCBean

private const val BASE_DELAY = 500L

private const val CYCLE_LENGTH = 3

private const val TAG = "DownloadTask"

/**
 * Reads the id, status, sizes and progress as they stand at call time, and serializes the extras
 * with GsonUtil's exception-ignoring JSON helper.
 */
internal fun DownloadTask.toIPCBean(): DownloadIPCBean {
    return DownloadIPCBean(
        downloadId = downloadId,
        status = status,
        completeSize = completeSize,
        totalSize = totalSize,
        progress = progress,
        extrasBizInfo = GsonUtil.toJsonIgnoreException(extrasBizInfo)
    )
}
