/*
 * Restarts failed download tasks; any Throwable is caught and logged with its message, so the
 * failure does not reach the caller.
 */
package com.wx.desktop.bathmos.js

import com.misadex.download.IDownloadApi
import com.misadex.modulecomponent.ModuleSharedComponents

/**
 * 失败重试
 */
internal suspend fun restartDownloadAll() {
    try {
        IDownloadApi.get().restartFailureTasks()
    } catch (e: Throwable) {
        ModuleSharedComponents.logger.e(
            "AbsBathMosWebInterface",
            "restartDownloadAll, error = ${e.message}"
        )
    }
}
