/*
 * Sorts download chunks by ascending startPos, so a chunk at 0 precedes one at 1024.
 */
package com.misadex.download.logic.core

class MergeChunkStartPosComparator :
    Comparator<DownloadChunk> {
    override fun compare(o1: DownloadChunk, o2: DownloadChunk): Int {
        return o1.startPos.compareTo(o2.startPos)
    }
}
