/*
 * Immutable holder that pairs an ExoPlayer Cue with its start and end times, both stored as long
 * values.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;

public final class TimedCue {
        public final Cue cue;
        public final long startTimeUs;
        public final long endTimeUs;

        public TimedCue(Cue cue, long startTimeUs, long endTimeUs) {
            this.cue = cue;
            this.startTimeUs = startTimeUs;
            this.endTimeUs = endTimeUs;
        }
    }
