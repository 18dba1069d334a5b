/*
 * Declares callbacks for audio and video decoder events. Every method has an empty default body,
 * so an implementer overrides only the events it cares about and ignores the rest.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface DecoderEventListener {
    default void onAudioDecoderDisabled(AudioAttributes2 counters) {
    }

    default void onAudioDisabled(AudioAttributes2 counters) {
    }

    default void onAudioInputFormatChanged(PlaybackParameters format) {
    }

    default void onAudioSinkError(com.google.android.gms.internal.ads.o70 audioSinkError) {
    }

    default void onDecoderError(Exception decoderError) {
    }

    /**
     * Carries the decoder name with two long values, named as a timestamp and a duration.
     */
    default void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    default void onDecoderReleased(String decoderName) {
    }

    default void onDroppedFrames(int count, long elapsedMs) {
    }

    default void onRenderedFirstFrame(Object output, long renderTimeMs) {
    }

    default void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount) {
    }

    /**
     * The second argument is annotated as nullable, so implementations must handle a missing
     * CacheKey.
     */
    default void onVideoInputFormatChanged(Format2 format, @Nullable CacheKey decoderReuseEvaluation) {
    }
}
