/*
 * Wraps one playlist entry's MediaUri and labels it by file name: "/x/clip.mp4" gives "clip.mp4",
 * a path without "/" stays whole, and no file path gives "".
 */
package com.quamerel.video.playback

import com.quamerel.video.data.MediaUri

data class MediaItem(@JvmField val mediaUri: MediaUri) {
    val sampleUri: String
        get() {
            val filePath = mediaUri.filePath
            if (filePath != null) {
                val fileDirIndex = filePath.lastIndexOf("/")
                return mediaUri.filePath!!.substring(fileDirIndex + 1)
            }
            return ""
        }

    override fun toString(): String {
        return sampleUri;
    }
}
