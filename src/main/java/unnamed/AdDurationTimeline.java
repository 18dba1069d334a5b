/*
 * Wraps a timeline that has exactly one period and one window, and attaches the given ad playback
 * state to each period it returns. When the wrapped period reports no duration, the ad state's
 * content duration is used instead.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;
import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.source.ForwardingTimeline;

@VisibleForTesting(otherwise = 3)
@UnstableApi
public final class AdDurationTimeline extends ForwardingTimeline {
    private final AdPlaybackState adPlaybackState;

    public AdDurationTimeline(Timeline timeline, AdPlaybackState adPlaybackState) {
        super(timeline);
        // Both checks require exactly one period and one window, because the same ad state is
        // attached to every period lookup.
        Checks.checkState(timeline.getPeriodCount() == 1);
        Checks.checkState(timeline.getWindowCount() == 1);
        this.adPlaybackState = adPlaybackState;
    }

    @Override // androidx.media3.exoplayer.source.ForwardingTimeline, androidx.media3.common.Timeline
    public Timeline.Period getPeriod(int i, Timeline.Period period, boolean z) {
        this.timeline.getPeriod(i, period, z);
        long j = period.durationUs;
        // This is the unset-duration sentinel; only then does the ad state's content duration
        // replace it.
        if (j == -9223372036854775807L) {
            j = this.adPlaybackState.contentDurationUs;
        }
        // Rewrites the caller's period in place, keeping its id, uid, window index, position and
        // placeholder flag.
        period.set(period.id, period.uid, period.windowIndex, j, period.getPositionInWindowUs(), this.adPlaybackState, period.isPlaceholder);
        return period;
    }
}
