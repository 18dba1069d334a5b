/*
 * Resumes a suspended coroutine with the Uri that MediaScannerConnection reports for a scanned
 * file, and that Uri may be null.
 */
package com.hihonor.android.thememanager.support.server

import android.media.MediaScannerConnection
import android.net.Uri
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class VideoScanCallback(
    private val mContinuation: CancellableContinuation<Uri?>
) : MediaScannerConnection.MediaScannerConnectionClient {

    /**
     * Nothing happens on connect, because the coroutine waits only for scan completion.
     */
    override fun onMediaScannerConnected() {

    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        // The check skips resuming once the continuation is cancelled or already resumed, since
        // resuming twice throws.
        if (mContinuation.isActive) {
            mContinuation.resume(uri)
        }
    }
}
