/*
 * Tracks a media position as a base positionUs plus the real time elapsed since startTimeMs,
 * converted through the playback parameters. While stopped the position stays frozen. stop,
 * resetPosition and parameter changes fold the elapsed time into positionUs and restart the time
 * base.
 */
package unnamed;

import com.google.android.exoplayer2.PlaybackParameters;

public final class StandaloneMediaClock implements PlaybackPositionController {
    private final Clock2 clock;
    private boolean started;
    private long positionUs;
    private long startTimeMs;
    private PlaybackParameters playbackParameters;

    public StandaloneMediaClock(Clock2 clock) {
        this.clock = clock;
        this.playbackParameters = PlaybackParameters.DEFAULT;
    }

    @Override
    public final long getPositionUs() {
        long position = this.positionUs;
        if (this.started) {
            long elapsedMs = this.clock.elapsedRealtime() - this.startTimeMs;
            // When playbackParameters.c equals 1.0f, the elapsed milliseconds go through
            // ArrayUtil3.msToUs. Otherwise getMediaTimeUsForPlayoutTimeMs converts them.
            position += this.playbackParameters.c == 1.0f ? ArrayUtil3.msToUs(elapsedMs) : this.playbackParameters.getMediaTimeUsForPlayoutTimeMs(elapsedMs);
        }
        return position;
    }

    public final void resetPosition(long positionUs) {
        this.positionUs = positionUs;
        if (this.started) {
            // Restarting the time base while running keeps elapsed time from before the reset out
            // of the new position.
            this.startTimeMs = this.clock.elapsedRealtime();
        }
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        return this.playbackParameters;
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (this.started) {
            // Folding the time already played into positionUs before swapping parameters keeps it
            // from being recomputed with the new parameters.
            resetPosition(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
    }

    public final void start() {
        // A repeated start while running does nothing, so startTimeMs is not pushed forward.
        if (!this.started) {
            this.startTimeMs = this.clock.elapsedRealtime();
            this.started = true;
        }
    }

    public final void stop() {
        if (this.started) {
            // Freezes the current position into positionUs, so getPositionUs returns it unchanged
            // until the next start.
            resetPosition(getPositionUs());
            this.started = false;
        }
    }
}
