/*
 * Wraps a task so that a chunk-complete callback reaches onChunkComplete.
 */
package com.misadex.download.logic.core

internal class NewDownloadChunkComplete(
    private val receiver: DownloadTask
) : () -> Unit {
    override operator fun invoke() {
        receiver.onChunkComplete()
    }
}
