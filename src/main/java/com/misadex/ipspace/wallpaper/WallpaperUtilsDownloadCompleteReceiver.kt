/*
 * Bridges a DownloadManager completion broadcast to a suspended coroutine by comparing the
 * broadcast's download id with WallpaperUtils.currentRecoverTask and resuming the continuation on
 * a match.
 */
package com.misadex.ipspace.wallpaper

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.misadex.modulecomponent.ModuleSharedComponents

import kotlinx.coroutines.CancellableContinuation

/**
 * The receiver of download complete.
 *
 * Resumes the given continuation when the download of the current recover task completes.
 */
internal class DownloadCompleteReceiver(private val continuation: CancellableContinuation<Unit>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Without a current task there is nothing to match, so the waiting coroutine is cancelled
        // with an IllegalStateException.
        if (WallpaperUtils.currentRecoverTask == null) {
            ModuleSharedComponents.logger.w(
                "WallpaperUtils",
                "registerOnDownloadCompleteHandler onReceive: currentRecoverTask == null"
            )
            continuation.cancel(IllegalStateException("currentRecoverTask == null"))
            return
        }
        // A missing extra yields -1.
        val completeDownloadId = intent.getLongExtra(
            DownloadManager.EXTRA_DOWNLOAD_ID, -1
        )
        // Broadcasts for other downloads are ignored and leave the continuation suspended.
        if (completeDownloadId == WallpaperUtils.currentRecoverTask!!.downloadId) {
            ModuleSharedComponents.logger.i("WallpaperUtils", "onReceive: DOWNLOAD_COMPLETE")
            continuation.resume(Unit, null)
        }
    }
}
