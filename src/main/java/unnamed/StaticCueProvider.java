/*
 * Timeline with a single event at time 0. getCues returns the fixed cue list for any non-negative
 * time and an empty list before that.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

final class StaticCueProvider implements EventTimeline {
    private final List<Cue> cues;

    public StaticCueProvider(List<Cue> cues){
        this.cues = cues;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return (timeUs >= 0)? cues : Collections.emptyList();
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Index 0 is the next event only for negative times; from 0 onward, -1 means no further
        // events.
        return timeUs < 0 ? 0 : -1;
    }
}
