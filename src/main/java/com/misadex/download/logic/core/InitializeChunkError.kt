/*
 * Adapts a task into an exception callback that forwards to onChunkError.
 */
package com.misadex.download.logic.core

internal class InitializeChunkError(
    private val receiver: DownloadTask
) : (Exception) -> Unit {
    override operator fun invoke(exception: Exception) {
        receiver.onChunkError(exception)
    }
}
