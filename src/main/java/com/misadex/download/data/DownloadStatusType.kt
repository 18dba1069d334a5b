/*
 * Lint-only marker limiting annotated Ints to the five DownloadStatus constants; source retention
 * keeps it out of bytecode.
 */
package com.misadex.download.data

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    DownloadStatus.WAIT,
    DownloadStatus.DOWNLOADING,
    DownloadStatus.PAUSED,
    DownloadStatus.FINISHED,
    DownloadStatus.FAILED
)
annotation class DownloadStatusType
