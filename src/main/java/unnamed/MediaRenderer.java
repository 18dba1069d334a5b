/*
 * Declares what a media renderer must provide: it is enabled with a player id and clock, handed
 * sample streams and their formats through enableStream or replaceStream, and driven by render
 * calls carrying playback position and elapsed real time. It can be reset, disabled and released,
 * and it receives typed messages through the inherited handle method. Defaults cover playback
 * speed, frame skipping, the reset and disable hooks, and a ready delay derived from the
 * renderer's state.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzjd;

import java.io.IOException;

public interface MediaRenderer extends MessageHandler {
    /**
     * Empty by default, so a renderer that ignores speed changes need not override it.
     */
    default void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed) throws zzjd {
    }

    void start() throws zzjd;

    void stop();

    /**
     * The result depends only on getState and the two readiness checks, not on the arguments.
     * State 1 with the source ready gives 1,000,000. State 1 with the source not ready but its
     * stream read to end also gives 1,000,000. Every other case gives 10,000, including state 1
     * with neither condition.
     */
    default long getReadyDelayUs(long referencePositionUs, long limitUs) {
        int state = getState();
        long referencePositionUs2 = 10000;
        if (state == 1) {
            if (!isSourceReady()) {
                if (hasReadStreamToEnd()) {
                    referencePositionUs2 = 1000000L;
                }
            } else {
                referencePositionUs2 = 1000000L;
            }
        }
        return referencePositionUs2;
    }

    void disable();

    boolean hasReadStreamToEnd();

    int getState();

    @Nullable
    SampleStream getCurrentStream();

    int getTrackType();

    RendererCapabilities getCapabilities();

    void setListener(Timeline timeline);

    void reset();

    void replaceStream(Format2[] formats, SampleStream stream, long startPositionUs, long limitUs, FieldDescriptor mediaPeriodId) throws zzjd;

    @Nullable
    DecoderCounters getMediaClock();

    /**
     * By default no frame is skipped, whatever the position.
     */
    default boolean shouldSkipFrame(long playbackPositionUs) {
        return false;
    }

    long getReadingPositionUs();

    boolean isCurrentStreamFinal();

    String getName();

    default void onReset() {
    }

    boolean isEnded();

    default void onDisabled() {
    }

    boolean isSourceReady();

    void enable(int i, PlayerId2 playerId2, Clock clock);

    void enableStream(EmptyOptions offloadModeEmptyOptions, Format2[] formats, SampleStream stream, long positionUs, boolean mayRenderStartOfStream, boolean joining, long startPositionUs, long limitUs, FieldDescriptor mediaPeriodId) throws zzjd;

    void render(long positionUs, long elapsedRealtimeUs) throws zzjd;

    void maybeThrowStreamError() throws IOException;

    void resetPosition(long positionUs, boolean synthesizeDiscontinuity) throws zzjd;

    @Override // unnamed.MessageHandler
    void handle(int messageType, @Nullable Object message) throws zzjd;

    void release();
}
