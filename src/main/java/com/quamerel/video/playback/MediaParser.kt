/*
 * Opens a media item with a MediaExtractor and finds its first video track. It reads that track's
 * size, duration and frame timing into a VideoTrackInfo, then returns it in a PreparedMediaInfo
 * together with the still-open extractor. prepare creates the extractor and owns it until loading
 * succeeds; if reading the track fails, it releases the extractor before rethrowing.
 * prepareCurrentMediaItem first asks the playlist manager for the current item, so it inherits
 * that manager's lazy choice of the first item. All three methods are annotated to run on a worker
 * thread.
 */
package com.quamerel.video.playback

import android.media.MediaExtractor
import android.media.MediaFormat
import androidx.annotation.WorkerThread
import com.misadex.modulecomponent.ModuleSharedComponents
import java.io.IOException
import java.security.InvalidParameterException

private const val TAG: String = "VP:MediaParser"
class MediaParser(
    private val playerManager: PlayerManager,
) {
    /**
     * Clears any existing track selection first, so only the chosen video track ends up selected.
     * It then scans tracks in order and returns on the first whose MIME contains "video/", so
     * later video tracks are ignored. Throws InvalidParameterException when the size can't be read
     * or no track qualifies.
     */
    @WorkerThread
    private fun loadVideoTrackInfo(extractor: MediaExtractor): VideoTrackInfo {
        val trackNum = extractor.trackCount
        for (i in 0 ..<trackNum){
            extractor.unselectTrack(i)
        }
        for (index in 0 ..< trackNum) {
            val format = extractor.getTrackFormat(index)
            val mime = format.getString(MediaFormat.KEY_MIME)
            val durationUs = format.getLong(MediaFormat.KEY_DURATION)
            ModuleSharedComponents.logger.i(
                TAG, ("track format: mime=" + mime
                        + ",format=" + format)
            )
            if (mime != null && mime.contains("video/")) {
                ModuleSharedComponents.logger.i(
                    TAG, ("selectVideoTrack: $index,format=$format")
                )

                val width: Int
                val height: Int
                // Width and height are required. A failure here is rethrown as
                // InvalidParameterException before selectTrack runs, so no track is left selected.
                try {
                    width = format.getInteger(MediaFormat.KEY_WIDTH)
                    height = format.getInteger(MediaFormat.KEY_HEIGHT)
                } catch (th: Throwable) {
                    ModuleSharedComponents.logger.e(TAG,"loadVideoFormatInfo: can not read video size info, $th")
                    throw InvalidParameterException("loadVideoFormatInfo: can not read video size info, ${th.message}")
                }

                extractor.selectTrack(index)

                // Frame duration in ms, defaults to ~30 fps.
                var frameDurationMs = 33
                // Frame duration is 1000 / rate in whole milliseconds: 30 fps gives 33, 25 gives
                // 40 and 60 gives 16. A missing, zero or negative rate, or a failing read, keeps
                // the 33 default.
                try {
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        val frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE)
                        if (frameRate > 0) {
                            frameDurationMs = 1000 / frameRate
                            ModuleSharedComponents.logger.i(TAG, "set frameRate=$frameDurationMs")
                        }
                    }
                } catch (e: Throwable) {
                    ModuleSharedComponents.logger.w(TAG, "init frameRate: use default 30 fps. ${e.message}")
                }
                return VideoTrackInfo(
                    trackNo = index,
                    mimeType = mime,
                    width = width,
                    height = height,
                    durationInUs = durationUs,
                    fps = frameDurationMs,
                    trackFormat = format
                )
            }
        }
        throw InvalidParameterException("loadVideoFormatInfo: video track not found!")
    }

    @WorkerThread
    @Throws(IOException::class)
    fun prepare(mediaItem: MediaItem): PreparedMediaInfo {
        val mediaUri = mediaItem.mediaUri
        val app = ModuleSharedComponents.appContext
        val extractor = mediaUri.createMediaExtractor(app)
        // If track loading throws, the extractor is released here because the caller never
        // receives it. On success it stays open and is handed over inside the result.
        val videoTrackInfo = try {
            loadVideoTrackInfo(extractor)
        } catch (th: Throwable) {
            extractor.release()
            throw th
        }
        ModuleSharedComponents.logger.i(TAG,"prepare: done $mediaItem")
        return PreparedMediaInfo(
            media = mediaItem,
            extractor = extractor,
            trackInfo = videoTrackInfo
        )

    }

    @WorkerThread
    @Throws(IOException::class)
    fun prepareCurrentMediaItem(): PreparedMediaInfo {
        // getCurrent throws IllegalStateException on an empty playlist, and otherwise makes the
        // first item current if none is set.
        val mediaItem = playerManager.playlistManager.getCurrent()
        return prepare(mediaItem)
    }
}
