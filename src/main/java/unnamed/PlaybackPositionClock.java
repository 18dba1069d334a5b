package unnamed;

import android.os.SystemClock;

/**
 * While started, the position is positionUs plus the real time elapsed since startTimeMs. While
 * stopped, it is just positionUs and startTimeMs is ignored.
 */
public final class PlaybackPositionClock implements DecoderCounters {
    private long startTimeMs;
    private long positionUs;
    private boolean isStarted;
    private Event playbackParameters;

    /**
     * Creates a new instance.
     *
     * <p>The position will not advance until it has been {@linkplain #start() started}.
     */
    public PlaybackPositionClock(Clock clock) {
        playbackParameters = Event.DEFAULT;
    }

    /**
     * Starts the position progressing based on elapsed real-time since the method is called.
     *
     * <p>A no-op if the clock is already started.
     */
    public void start() {
        if (!isStarted) {
            // elapsedRealtime is monotonic and keeps counting in deep sleep, so wall-clock changes
            // never shift the position.
            startTimeMs = SystemClock.elapsedRealtime();
            isStarted = true;
        }
    }

    /**
     * Stops the position progressing and fixes it to the current value.
     *
     * <p>A no-op if the clock is already stopped.
     */
    public void stop() {
        if (isStarted) {
            // Take a snapshot of the current position so that it continues from there once resumed.
            setPositionUs(getPositionUs());
            isStarted = false;
        }
    }

    /**
     * Sets the position.
     *
     * @param positionUs The position to set in microseconds.
     */
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
        if (isStarted) {
            // Moving the base time keeps the newly set position from absorbing time that passed
            // before this call.
            startTimeMs = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public long getPositionUs() {
        long positionUs = this.positionUs;
        if (isStarted) {
            long elapsedSinceStartMs = SystemClock.elapsedRealtime() - startTimeMs;
            // Normal speed takes a direct conversion. Any other speed scales the elapsed time
            // through the parameters.
            if (this.playbackParameters.speed == 1.0f) {
                positionUs += ArrayUtil2.durationAtDefaultSpeed(elapsedSinceStartMs);
            } else {
                positionUs += this.playbackParameters.scaleDuration(elapsedSinceStartMs);
            }
        }
        return positionUs;
    }

    @Override
    public void setPlaybackParameters(Event playbackParameters) {
        // Snapshot first so time already elapsed counts at the old speed. Only later time uses the
        // new parameters.
        if (this.isStarted) {
            this.setPositionUs(this.getPositionUs());
        }
        this.playbackParameters = playbackParameters;
    }

    @Override
    public Event getPlaybackParameters() {
        return this.playbackParameters;
    }
}
