/*
 * Describes one video track: its number, MIME type, size, duration, frame rate and MediaFormat.
 */
package com.quamerel.video.playback

import android.media.MediaFormat

data class VideoTrackInfo(
    val trackNo: Int,
    val mimeType: String,
    val width: Int,
    val height: Int,
    val durationInUs: Long,
    val fps:Int,
    val trackFormat: MediaFormat,
){
    /**
     * Track number, duration, fps and trackFormat are ignored; only MIME type, width and height
     * must match.
     */
    fun isSameMediaFormat(other: VideoTrackInfo): Boolean {
        return this.mimeType == other.mimeType
                && this.width == other.width
                && this.height == other.height
    }

    fun sizeStr(): String {
        return "${this.width}" + "x" + "${this.height}"
    }
}
