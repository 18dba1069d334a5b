/*
 * Standalone media clock that derives playback position from a realtime clock. While stopped it
 * reports the stored positionUs; while started it adds the realtime elapsed since startRealtimeMs,
 * converted to microseconds and scaled by playback speed. Stop, and parameter changes while
 * running, first fold the running time into positionUs, so a new speed only applies to time after
 * the change.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class PlaybackPositionTracker implements MediaClock {

    private final RealtimeClock clock;
    private PlaybackParameters playbackParameters;
    private long startRealtimeMs;
    private boolean isStarted;
    private long positionUs;

    public PlaybackPositionTracker(final RealtimeClock clock) {
        this.clock = clock;
        this.playbackParameters = PlaybackParameters.DEFAULT;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return this.playbackParameters;
    }

    @Override
    public long getPositionUs() {
        long currentPositionUs = this.positionUs;
        if (this.isStarted) {
            final long setPosition = this.clock.elapsedRealtime() - this.startRealtimeMs;
            final PlaybackParameters playbackParameters = this.playbackParameters;
            // At speed 1.0 the elapsed milliseconds only need a unit change; any other speed goes
            // through the parameters' own playout-to-media conversion.
            currentPositionUs += playbackParameters.speed == 1.0f ? IntStringUtils.msToUs(setPosition) : playbackParameters.getMediaTimeUsForPlayoutTimeMs(setPosition);
        }
        return currentPositionUs;
    }

    public void resetPosition(final long positionUs) {
        this.positionUs = positionUs;
        if (this.isStarted) {
            // Restarting the baseline keeps already counted time from being added a second time on
            // top of the new position.
            this.startRealtimeMs = this.clock.elapsedRealtime();
        }
    }

    @Override
    public void setPlaybackParameters(final PlaybackParameters playbackParameters) {
        if (this.isStarted) {
            // Captures the position under the old speed before switching; otherwise time already
            // elapsed would be rescaled at the new speed.
            this.resetPosition(this.getPositionUs());
        }
        this.playbackParameters = playbackParameters;
    }

    public void start() {
        if (!this.isStarted) {
            this.startRealtimeMs = this.clock.elapsedRealtime();
            this.isStarted = true;
        }
    }

    public void stop() {
        if (this.isStarted) {
            this.resetPosition(this.getPositionUs());
            this.isStarted = false;
        }
    }
}
