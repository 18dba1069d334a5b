package com.quamerel.video.playback

import android.media.MediaExtractor

/**
 * One playlist item made ready to decode: the item, its open extractor and its video track.
 * The extractor stays open until releaseResource().
 */
class PreparedMediaInfo(
    val media: MediaItem,
    val extractor: MediaExtractor,
    val trackInfo: VideoTrackInfo
) {
    fun releaseResource() {
        extractor.release()
    }

}
