/*
 * Receives start, percentage progress, stop and finish events for each BufferedChunkInfo, and
 * supplies a timeline-based key and an optional token.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface TrackEventListener {
    void setSessionListener(SessionListener sessionListener);

    String buildKey(PlaybackTimeline timeline, MediaPeriodKey periodKey);

    void onStart(BufferedChunkInfo chunk);

    void onStop(BufferedChunkInfo chunk);

    void onProgress(BufferedChunkInfo chunk, int percentage);

    @Nullable String getToken();

    void onFinish(BufferedChunkInfo chunk);
}
