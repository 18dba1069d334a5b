/*
 * Adapts a task into a three-Long progress callback, passing complete size, total size and speed
 * unchanged to onChunkDownloading.
 */
package com.misadex.download.logic.core

internal class InitializeChunkDownloading(
    private val receiver: DownloadTask
) : (Long, Long, Long) -> Unit {
    override operator fun invoke(
        completeSize: Long,
        totalSize: Long,
        speed: Long,
    ) {
        receiver.onChunkDownloading(completeSize, totalSize, speed)
    }
}
