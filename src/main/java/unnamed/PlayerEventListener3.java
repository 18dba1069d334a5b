/*
 * Listener for playback and media-loading events. Every method has an empty default body, so an
 * implementer overrides only the callbacks it needs and ignores the rest. Most callbacks receive a
 * BufferedChunkInfo as their first argument.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzau;

import java.io.IOException;

public interface PlayerEventListener3 {
    default void onMediaItemTransition(BufferedChunkInfo eventTime, PlaybackPositionInfo oldPosition, PlaybackPositionInfo newPosition, int reason) {
    }

    default void onUpstreamDiscarded(BufferedChunkInfo eventTime, ExtensionSchema mediaLoadData) {
    }

    default void onPositionDiscontinuity(BufferedChunkInfo eventTime, int reason, long positionMs, long contentPositionMs) {
    }

    default void onCountersReported(BufferedChunkInfo eventTime, EventCounters counters) {
    }

    /**
     * Unlike the other callbacks, this one receives the player itself and an Events object rather
     * than a BufferedChunkInfo.
     */
    default void onEvents(VideoPlayer2 player, Events events) {
    }

    default void onPlaybackStateChanged(BufferedChunkInfo eventTime, int state) {
    }

    default void onDrmError(BufferedChunkInfo chunkInfo, zzau error) {
    }

    /**
     * Besides the IOException, a wasCanceled flag is passed along with the request and its load
     * data.
     */
    default void onLoadError(BufferedChunkInfo chunkInfo, LoadRequest info, ExtensionSchema mediaLoadData, IOException error, boolean wasCanceled) {
    }

    /**
     * cacheKey may be null here and in onLoadStarted, so overrides must handle its absence.
     */
    default void onLoadCompleted(BufferedChunkInfo chunkInfo, Format2 format, @Nullable CacheKey cacheKey) {
    }

    default void onLoadStarted(BufferedChunkInfo chunkInfo, Format2 format, @Nullable CacheKey cacheKey) {
    }

    default void onDroppedFrames(BufferedChunkInfo chunkInfo, int droppedFrames, long elapsedMs) {
    }

    default void onRenderedFirstFrame(BufferedChunkInfo eventTime, Object output, long renderTimeMs) {
    }

    default void onPlaybackUpdate(BufferedChunkInfo eventTime, PlaybackUpdate update) {
    }
}
